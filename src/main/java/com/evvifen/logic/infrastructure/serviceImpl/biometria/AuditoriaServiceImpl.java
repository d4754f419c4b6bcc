/*
 * Writes request audit records through the repository in an async method, so the caller's request
 * does not wait on the database write.
 */
package com.evvifen.logic.infrastructure.serviceImpl.biometria;

import com.evvifen.logic.entity.TRequestInfo;
import com.evvifen.logic.repository.biometria.RequestInfoDAO;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class AuditoriaServiceImpl {
    private static final Logger log = LoggerFactory.getLogger(AuditoriaServiceImpl.class);

    private final RequestInfoDAO requestInfoDAO;

    @Async
    public void saveInfoAudit(TRequestInfo requestAudi){
        // Failures are logged and dropped because an async void method has no caller to hand them
        // to, so a lost audit row never fails the request it describes.
        try {
            requestInfoDAO.save(requestAudi);
        } catch (Exception e) {
            log.error("Error al almacenar la informacion del request", e);
        }
    }
}
