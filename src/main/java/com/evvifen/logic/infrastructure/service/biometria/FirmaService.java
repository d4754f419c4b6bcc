/*
 * Declares re-stamping of signed documents passed as base64 text with coordinate strings, plus
 * stamping of raw document bytes with a list of stamp data.
 */
package com.evvifen.logic.infrastructure.service.biometria;

import com.evvifen.logic.data.RequestModelStampTest;
import com.evvifen.logic.model.StampData;

import java.util.List;

import org.springframework.http.ResponseEntity;

public interface FirmaService {
    public ResponseEntity<?> restampSign(String base64, String identificacion, String coordenadas);
    /**
     * Works on raw bytes and returns bytes, unlike the base64 methods, which return a response or
     * a string.
     */
    byte[] stampInformationDocuments(byte[] document, List<StampData> stampData);
    public String restampSignJust(String base64, String coordenadas, String nameSigner);

    public String  restampSignTest(RequestModelStampTest requestModelStampTest);
}
