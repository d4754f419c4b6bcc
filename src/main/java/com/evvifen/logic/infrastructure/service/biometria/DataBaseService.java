/*
 * Declares storing token responses paired with a second token string, storing biometric and
 * signing callbacks, and looking up a stored token and an original callback by process code and
 * type.
 */
package com.evvifen.logic.infrastructure.service.biometria;

import com.evvifen.logic.data.ResponseTokenUanataca;
import com.evvifen.logic.entity.biometria.TCallbackBiometria;
import com.evvifen.logic.entity.firma.TCallbackFirma;

public interface DataBaseService {
    public String saveTokenResponse(ResponseTokenUanataca tokenResponse, String tokenKeycloak);
    public void guardarCallbackBiometria(TCallbackBiometria callback);

    public void guardarCallbackFirma(TCallbackFirma callback);

    /**
     * Takes no arguments, so the token it returns can't depend on caller input.
     */
    public String getTokenFromJti();

    public String getOriginalCallbackFromProcessCode( String processCode, String tipo);


}
