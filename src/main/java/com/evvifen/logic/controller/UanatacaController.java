package com.evvifen.logic.controller;

import com.evvifen.logic.infrastructure.service.biometria.UanatacaService;
import com.evvifen.utils.ConvertJsonService;
import com.evvifen.utils.ValidationUtils;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@AllArgsConstructor
public class UanatacaController {

    /**
     * Both final fields are injected through the Lombok all-args constructor.
     */
    private final UanatacaService uanatacaService;
    private final ConvertJsonService convertJsonService;


    /**
     * Every parameter is optional at binding, so a missing value reaches the validator as null
     * instead of causing a Spring 400. Only codigoInterno, identificacion and callback are
     * validated, so motivo, origen and canal may reach the service as null.
     */
    @PostMapping(value = "/v3/solicitud/biometrico")

    /**
     * Dispara una solicitud biométrica para el cliente indicado.
     *
     * <p>Valida los datos de entrada y envía los parámetros relevantes al servicio correspondiente
     * para registrar y procesar la solicitud.</p>
     *
     * @param identificacion identificación del cliente asociado a la solicitud
     * @param callback       URL para notificación del resultado biométrico
     * @param codigoInterno  código interno del cliente
     * @param motivo         motivo del proceso biométrico
     * @param origen         origen de la solicitud
     * @param canal          canal desde donde se inicia la solicitud
     * @return respuesta HTTP con el resultado del proceso digital
     */
    public ResponseEntity<?> callbiometria(@RequestParam(value = "identificacion", required = false) String identificacion,
                                           @RequestParam(value = "callback", required = false) String callback,
                                           @RequestParam(value = "codigo_interno", required = false) String codigoInterno,
                                           @RequestParam(value = "motivo", required = false) String motivo,
                                           @RequestParam(value = "origen", required = false) String origen,
                                           @RequestParam(value = "canal", required = false) String canal) {
        // Validation must run first so that the service never sees input that fails it. Note that
        // the validator takes codigoInterno first, unlike the service.
        ValidationUtils.validarParamsBiometria(codigoInterno, identificacion, callback);
        return uanatacaService.solicitarBiometria(identificacion, callback, codigoInterno, motivo, origen, canal);
    }


    /**
     * Spring adds the missing leading slash, so this maps to /v1/solicitud/firma.
     */
    @PostMapping(value = "v1/solicitud/firma")
    /**
     * Dispara una solicitud de firma digital para un cliente.
     *
     * <p>Valida los parámetros de entrada y convierte el listado de documentos antes
     * de enviar la solicitud al servicio correspondiente.</p>
     *
     * @param codigoBiometrico  código biométrico del cliente
     * @param codigoCliente     código interno del cliente
     * @param identificacion    identificación del cliente
     * @param nombres           nombres del cliente
     * @param apellidoPaterno   apellido paterno del cliente
     * @param apellidoMaterno   apellido materno del cliente
     * @param email             email del cliente
     * @param celular           celular del cliente
     * @param domicilio         domicilio del cliente
     * @param ciudad            ciudad del cliente
     * @param documentos        documentos para firmar
     * @param callback          URL de retorno para respuesta del proceso
     * @param origen            origen de la solicitud
     * @param canal             canal desde donde se realiza la solicitud
     * @return respuesta HTTP con el resultado del proceso
     */
    public ResponseEntity<?> callFirma(@RequestParam(value = "codigoBiometrico", required = false) String codigoBiometrico,
                                       @RequestParam(value = "codigoCliente", required = false) String codigoCliente,
                                       @RequestParam(value = "identificacion", required = false) String identificacion,
                                       @RequestParam(value = "nombres", required = false) String nombres,
                                       @RequestParam(value = "apellido_paterno", required = false) String apellidoPaterno,
                                       @RequestParam(value = "apellido_materno", required = false) String apellidoMaterno,
                                       @RequestParam(value = "email", required = false) String email,
                                       @RequestParam(value = "celular", required = false) String celular,
                                       @RequestParam(value = "domicilio", required = false) String domicilio,
                                       @RequestParam(value = "ciudad", required = false) String ciudad,
                                       @RequestParam(value = "documentos", required = false) String documentos,
                                       @RequestParam(value = "callback", required = false) String callback,
                                       @RequestParam(value = "origen", required = false) String origen,
                                       @RequestParam(value = "canal", required = false) String canal
    ) {

        // Twelve fields are checked here. origen and canal are not among them, so they can still
        // be null when they reach the service.
        ValidationUtils.validarParamsFirma(codigoBiometrico, codigoCliente, identificacion, nombres, apellidoPaterno, apellidoMaterno, email, celular, domicilio, ciudad, documentos, callback);

        // The signer name joins the three name parts with single spaces, e.g. "X", "Y", "Z" gives
        // "X Y Z". It is built after validation; a null part would appear as the text "null".
        String fullSignerName = nombres + " " + apellidoPaterno + " " + apellidoMaterno;
        // The service receives the converted documents built with the signer name, never the raw
        // documentos parameter.
        String stampedDocs = convertJsonService.transformStringToListDocumentModel(documentos, fullSignerName);
        // The service expects origen before callback, which is the reverse of the request order.
        // Keep that order when editing this call.
        return uanatacaService.solicitarFirma(codigoBiometrico, codigoCliente, identificacion, nombres, apellidoPaterno, apellidoMaterno, email, celular, domicilio, ciudad, stampedDocs, origen, callback, canal);
    }

    /**
     * This single-step flow takes no codigoBiometrico. Its validator also checks motivo and
     * origen, but not canal.
     */
    @PostMapping("/v2/solicitud/biometria_firma")
    /**
     * Dispara una solicitud de biometría y firma en un solo flujo para un cliente.
     *
     * <p>Valida los parámetros de entrada y convierte el listado de documentos antes
     * de enviar la solicitud al servicio correspondiente.</p>
     *
     * @param codigoCliente     código interno del cliente
     * @param identificacion    identificación del cliente
     * @param nombres           nombres del cliente
     * @param apellidoPaterno   apellido paterno del cliente
     * @param apellidoMaterno   apellido materno del cliente
     * @param email             email del cliente
     * @param celular           celular del cliente
     * @param domicilio         domicilio del cliente
     * @param ciudad            ciudad del cliente
     * @param documentos        documentos para firmar
     * @param callback          URL de retorno para la respuesta del proceso
     * @param motivo            motivo del proceso biométrico y firma
     * @param origen            origen de la solicitud
     * @param canal             canal desde el cual se realiza la solicitud
     * @return respuesta HTTP con el resultado del proceso digital
     */

    public ResponseEntity<?> callbiometriaFirmaFlujoUnico(@RequestParam(value = "codigoCliente", required = false) String codigoCliente,
                                                          @RequestParam(value = "identificacion", required = false) String identificacion,
                                                          @RequestParam(value = "nombres", required = false) String nombres,
                                                          @RequestParam(value = "apellido_paterno", required = false) String apellidoPaterno,
                                                          @RequestParam(value = "apellido_materno", required = false) String apellidoMaterno,
                                                          @RequestParam(value = "email", required = false) String email,
                                                          @RequestParam(value = "celular", required = false) String celular,
                                                          @RequestParam(value = "domicilio", required = false) String domicilio,
                                                          @RequestParam(value = "ciudad", required = false) String ciudad,
                                                          @RequestParam(value = "documentos", required = false) String documentos,
                                                          @RequestParam(value = "callback", required = false) String callback,
                                                          @RequestParam(value = "motivo", required = false) String motivo,
                                                          @RequestParam(value = "origen", required = false) String origen,
                                                          @RequestParam(value = "canal", required = false) String canal) {

        ValidationUtils.validarParamsFirmaFlujoUnico(codigoCliente, identificacion, nombres, apellidoPaterno, apellidoMaterno, email, celular, domicilio, ciudad, documentos, callback, motivo, origen);
        String fullSignerName = nombres + " " + apellidoPaterno + " " + apellidoMaterno;
        // Same conversion as the signature-only endpoint: the documents are stamped with the
        // space-joined full name before being sent.
        String stampedDocs = convertJsonService.transformStringToListDocumentModel(documentos, fullSignerName);
        // The service expects the order motivo, origen, callback, which differs from both the
        // request and validator order.
        return uanatacaService.solicitarBiometriaFirmaFlujoUnico(codigoCliente, identificacion, nombres, apellidoPaterno, apellidoMaterno, email, celular, domicilio, ciudad, stampedDocs, motivo, origen, callback, canal);
    }
}
