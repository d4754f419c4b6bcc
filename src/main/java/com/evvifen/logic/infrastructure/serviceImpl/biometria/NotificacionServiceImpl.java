/*
 * Pushes biometric and signature process results to clients over message destinations of the form
 * "/biometria/{codigo}" and records accepted callbacks in the notified-clients table. The two
 * callback handlers filter the incoming callback, build a response map holding a status and a data
 * map, send it, and then save a row with notificado false. Two asynchronous methods later set that
 * flag and count delivery attempts. The auto-task variants send the same payloads without saving
 * anything. A failure while building a payload is turned into a status 500 message telling the
 * client the request will be notified again.
 */
package com.evvifen.logic.infrastructure.serviceImpl.biometria;

import com.evvifen.logic.entity.TClientesNotificados;
import com.evvifen.logic.entity.biometria.TCallbackBiometria;
import com.evvifen.logic.entity.firma.TCallbackFirma;
import com.evvifen.logic.infrastructure.service.biometria.NotificacionService;
import com.evvifen.logic.repository.biometria.ClientesNotificadosDAO;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.core.env.Environment;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@AllArgsConstructor
public class NotificacionServiceImpl implements NotificacionService {

    private final SimpMessagingTemplate messagingTemplate;
    private final ClientesNotificadosDAO clientesNotificadosDAO;
    /**
     * Properties are read on each call, so the accepted callback type and the process type codes
     * follow the current configuration.
     */
    private final Environment env;

    /**
     * Only callbacks whose tipo equals the configured processed value are forwarded; all others
     * return silently with nothing saved. The saved row uses the process type from
     * tws.tipotrans.bio and no document status.
     */
    @Override
    public void notificarBiometria(TCallbackBiometria callback) {
        log.info("INGRESA AL SERVICIO DE NOTIFICACIONES BIOMETRIA");
        // response holds the status plus either data or messages, and body is the inner map stored
        // under that key.
        Map<String, Object> response = new HashMap<>();
        Map<String, Object> body = new HashMap<>();
        String pruebaProcesada;
        String tipoProceso = env.getProperty("tws.tipotrans.bio");

        try{
            pruebaProcesada = env.getProperty("uanataca.biometria.procesado");
            // equals is called on the callback's tipo, so when the property is missing (null)
            // every callback returns here.
            if(callback == null || callback.getData() == null || callback.getTipo() == null
            || !callback.getTipo().equals(pruebaProcesada)) {
                return;
            }
            String codigo = callback.getCodigo();
            BigDecimal rostroSimilitud = callback.getData().getRostroSimilitud();
            BigDecimal rostroSimilitudFrontal = callback.getData().getRostroSimilitudFrontal();
            BigDecimal rostroSimilitudSelfie = callback.getData().getRostroSimilitudSelfie();
            log.info("CALLBACK CORRECTO PARA ENVIAR AL CLIENTE, {}", codigo);
            response.put("status", callback.getStatus());
            body.put("codigo", codigo);
            body.put("rostroSimilitud", rostroSimilitud);
            body.put("rostroSimilitudFrontal", rostroSimilitudFrontal);
            body.put("rostroSimilitudSelfie", rostroSimilitudSelfie) ;
            response.put("data", body);
            // sendNotificationToClients catches its own errors, so the row is still saved when the
            // push fails.
            sendNotificationToClients(codigo, response);

            saveStatusNotification(tipoProceso,codigo, null, callback.getStatus());

        }catch (Exception e){
            log.error("OCURRIO UN ERROR AL ENVIAR LA NOTIFICACION", e);
            int status = 500;
            response.put("status", status);
            body.put("error", "Error al procesar la respuesta, esta solicitud volverá a ser notificada en breve");
            // The same maps are reused, so a data entry added before the failure stays in the
            // response next to messages, and both point at body.
            response.put("messages", body);
            sendNotificationToClients(callback.getCodigo(), response);
        }
    }

    /**
     * Forwards only callbacks that carry a data tipo and no archivo; callbacks with a file
     * attached return without any notification. The data tipo is sent as statusDocument and saved
     * with the callback status under the process type from tws.tipotrans.fir.
     */
    @Override
    public void notificarFirma(TCallbackFirma callback) {
        log.info("INGRESA AL SERVICIO DE NOTIFICACIONES FIRMAS");
        Map<String, Object> response = new HashMap<>();
        Map<String, Object> body = new HashMap<>();
        String tipoProceso = env.getProperty("tws.tipotrans.fir");

        try{

            if(callback == null || callback.getData() == null || callback.getData() == null
                    || callback.getData().getTipo() == null || callback.getData().getArchivo() != null) {
                return;
            }

            Integer status = callback.getStatus();
            String codigo = callback.getCodigo();
            String statusDocument = callback.getData().getTipo();
            log.info("CALLBACK CORRECTO PARA ENVIAR AL CLIENTE, {}", codigo);
            response.put("status", status);
            body.put("codigo", codigo);
            body.put("statusDocument", statusDocument);
            response.put("data", body);
            sendNotificationToClients(codigo, response);

            saveStatusNotification(tipoProceso,codigo, statusDocument, status);

        }catch (Exception e){
            log.error("OCURRIO UN ERROR AL ENVIAR LA NOTIFICACION", e);
            int status = 500;
            response.put("status", status);
            body.put("error", "Error al procesar la respuesta, esta solicitud volverá a ser notificada en breve");
            response.put("messages", body);
            sendNotificationToClients(callback.getCodigo(), response);
        }
    }


    /**
     * Sends the biometric payload built from caller-supplied values, with no type filter and no
     * row saved.
     */
    @Override
    public void notificarBiometriaFromAutoTask(int status, String codigo,
                                               BigDecimal rostroSimilitud,
                                               BigDecimal rostroSimilitudFrontal,
                                               BigDecimal rostroSimilitudSelfie) {
        Map<String, Object> response = new HashMap<>();
        Map<String, Object> body = new HashMap<>();

        try{
            response.put("status", status);
            body.put("codigo", codigo);
            body.put("rostroSimilitud", rostroSimilitud);
            body.put("rostroSimilitudFrontal", rostroSimilitudFrontal);
            body.put("rostroSimilitudSelfie", rostroSimilitudSelfie) ;
            response.put("data", body);
            sendNotificationToClients(codigo, response);
        }catch (Exception e){
            log.error("OCURRIO UN ERROR AL ENVIAR LA NOTIFICACION DESDE EL AUTOTASK", e);
            // status is the method's own parameter, so overwriting it changes only the error
            // payload.
            status = 500;
            response.put("status", status);
            body.put("error", "Error al procesar la respuesta, esta solicitud volverá a ser notificada en breve");
            response.put("messages", body);
            sendNotificationToClients(codigo, response);
        }
    }

    /**
     * Signature counterpart of the auto-task biometric sender: same payload shape as
     * notificarFirma, with no filter and no row saved.
     */
    @Override
    public void notificarFirmaFromAutoTask(int status, String codigo, String statusDocument) {
        Map<String, Object> response = new HashMap<>();
        Map<String, Object> body = new HashMap<>();

        try{
            response.put("status", status);
            body.put("codigo", codigo);
            body.put("statusDocument", statusDocument);
            response.put("data", body);
            sendNotificationToClients(codigo, response);
        }catch (Exception e){
            log.error("OCURRIO UN ERROR AL ENVIAR LA NOTIFICACION DESDE EL AUTOTASK", e);
            status = 500;
            response.put("status", status);
            body.put("error", "Error al procesar la respuesta, esta solicitud volverá a ser notificada en breve");
            response.put("messages", body);
            sendNotificationToClients(codigo, response);
        }
    }

    /**
     * Inserts a new row for the code with notificado false. Errors are logged and dropped, so the
     * calling handler finishes normally.
     */
    protected void saveStatusNotification(String tipoProceso,String codigo, String statusDocumento, Integer statusTransaccion){

            try{
                boolean notificado = false;
                clientesNotificadosDAO.save(new TClientesNotificados(codigo,tipoProceso,notificado, statusDocumento, statusTransaccion));

            }catch (Exception e){
                log.error("ERROR AL GUARDAR LA NOTIFICACION: ", e);
            }
    }

    @Override
    @Async
    public void updateStatusNotification(String codigo){

        try{
            boolean notificado = true;
            Optional<TClientesNotificados> notificacion = clientesNotificadosDAO.getNotificacionByCodeAndStatusNonActive(codigo);
            if (notificacion.isPresent()) {
                TClientesNotificados notifiToUpdate = notificacion.get();
                notifiToUpdate.setNotificado(notificado);
                clientesNotificadosDAO.save(notifiToUpdate);
            } else {
                log.error("NO SE ENCONTRO LA NOTIFIACION CON EL CODIGO: " + codigo);
            }

        }catch (Exception e){
            log.error("ERROR AL ACTUAZAR LA NOTIFICACION: ", e);
        }
    }

    /**
     * Increments by one the attempt counter of the row found for the code and tipo, then saves it,
     * for example 2 becomes 3. It also runs asynchronously, and its errors are only logged.
     */
    @Async
    @Override
    public void updateCounterNotification(String codigo, String tipo){

        try{

            Optional<TClientesNotificados> notificacion = clientesNotificadosDAO.getNotificacionByCodeAndStatusAndTipo(codigo,tipo);
            if (notificacion.isPresent()) {
                TClientesNotificados notifiToUpdate = notificacion.get();
                int intentoActualizado = notifiToUpdate.getIntentos();
                intentoActualizado ++;
                notifiToUpdate.setIntentos(intentoActualizado);
                clientesNotificadosDAO.save(notifiToUpdate);
            } else {
                log.error("NO SE ENCONTRO LA NOTIFIACION CON EL CODIGO: " + codigo);
            }

        }catch (Exception e){
            log.error("ERROR AL ACTUAZAR LA NOTIFICACION: ", e);
        }
    }

    /**
     * Each code gets its own destination, "/biometria/" plus the code. A null codigo makes concat
     * throw, and the catch logs it; the closing log line is written whether or not the send
     * succeeded.
     */
    protected void sendNotificationToClients(String codigo, Map<String, Object> response){
        log.info("ENVIANDO CALLBACK A USUARIO DE DESTINO PARA EL CODIGO, {}", codigo);
        try{
            messagingTemplate.convertAndSend("/biometria/".concat(codigo), response);
        }catch (Exception e){
            log.error("ERROR AL NOTIFICAR AL CLIENTE CON EL CODIGO " + codigo, e);
        }
        log.info("CALLBACK ENVIADO CORRECTAMENTE A BIOMETRIAS");
    }

    /**
     * Sends a fixed sample payload to the code's destination: tipo "ok" gives status 200 with the
     * given similarity strings, and anything else gives 400 with an error message. Map.of rejects
     * null values, so every argument used must be non-null, and a null tipo throws on equals; none
     * of these errors is caught here.
     */
    public void testcallbackBiometria2(String tipo, String codigo, String rostroSimilitud,
                                       String rostroSimilitudFrontal, String rostroSimilitudSelfie){
        log.info("SIMULACION DEL CALLBACK AL DESTINO");
        Map<String, Object> response;

        if(tipo.equals("ok")){
            Map<String, Object> body = Map.of("codigo", codigo,
                    "rostroSimilitud", rostroSimilitud,
                    "rostroSimilitudFrontal", rostroSimilitudFrontal,
                    "rostroSimilitudSelfie", rostroSimilitudSelfie);

            response = Map.of("status", 200, "data", body);
        }else{
            Map<String, Object> body = Map.of("error", "Algun tipo de error");
            response = Map.of("status", 400, "messages", body);
        }
        messagingTemplate.convertAndSend("/biometria/"+codigo, response);
        log.info("CALLBACK ENVIADO CORRECTAMENTE A BIOMETRIAS");

    }

}
