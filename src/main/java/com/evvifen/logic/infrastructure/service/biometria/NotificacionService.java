package com.evvifen.logic.infrastructure.service.biometria;

import com.evvifen.logic.entity.biometria.TCallbackBiometria;
import com.evvifen.logic.entity.firma.TCallbackFirma;

import java.math.BigDecimal;

public interface NotificacionService {
    void notificarBiometria(TCallbackBiometria callback);

    /**
     * Amounts are BigDecimal, so money keeps an exact decimal scale; notificationCount is a
     * primitive int and cannot be null.
     */
    void notificarBiometriaFromAutoTask(int notificationCount , String codigoBiometria , BigDecimal importe , BigDecimal importeprima , BigDecimal total );

    void notificarFirmaFromAutoTask(int notificationCount, String codigoFirma, String codigoOperacion);


    void notificarFirma(TCallbackFirma callbackFirma);

    public void updateStatusNotification(String codigoFirma);

    public void updateCounterNotification(String codigoFirma, String contador);
}
