/*
 * Decrypts the front and back identity-card images carried in a biometric callback, writes the
 * plain values back into the same object and returns it.
 */
package com.evvifen.utils;

import com.evvifen.logic.entity.biometria.TCallbackBiometria;

import ec.tws2.crypto.run.CryptoMain;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class DecriptUtils {
    private static final Logger log = LoggerFactory.getLogger(DecriptUtils.class);


    private final CryptoMain cryptoService;


    public TCallbackBiometria decryptPhotos(TCallbackBiometria biometria) {
        try {
            // A null callback, or one without data, is returned as it is, so callers get back
            // whatever they passed in.
            if (biometria == null || biometria.getData() == null) {
                return biometria;
            }

            String img_cedula_frontal = this.cryptoService.decrypt(biometria.getData().getImg_frontal());
            String img_cedula_reverso = this.cryptoService.decrypt(biometria.getData().getImg_reverso());

            // Both setters run only after both decrypt calls succeed, so a failure on the back
            // image leaves the front image still encrypted.
            biometria.getData().setImg_frontal(img_cedula_frontal);
            biometria.getData().setImg_reverso(img_cedula_reverso);

            return biometria;
        } catch (Exception ex) {
            log.warn("ERROR AL DECODIFICAR LA INFORMACION DE BIOMETRIA", ex);
            throw new IllegalStateException("ERROR AL DECODIFICAR LA INFORMACION DE BIOMETRIA", ex);
        }
    }


}
