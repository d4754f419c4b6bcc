package com.evvifen.logic.infrastructure.service.biometria;

import com.evvifen.logic.entity.biometria.TCallbackBiometria;
import com.evvifen.logic.entity.firma.TCallbackFirma;

import java.math.BigDecimal;

public interface NotificacionService {
    void notificarBiometria(TCallbackBiometria callback);

    /**
     * The similarity scores are BigDecimal, so they keep an exact decimal scale; status is a
     * primitive int and cannot be null.
     */
    void notificarBiometriaFromAutoTask(int status, String codigo, BigDecimal rostroSimilitud, BigDecimal rostroSimilitudFrontal, BigDecimal rostroSimilitudSelfie);

    void notificarFirmaFromAutoTask(int status, String codigo, String statusDocument);


    void notificarFirma(TCallbackFirma callbackFirma);

    public void updateStatusNotification(String codigo);

    public void updateCounterNotification(String codigo, String tipo);
}
