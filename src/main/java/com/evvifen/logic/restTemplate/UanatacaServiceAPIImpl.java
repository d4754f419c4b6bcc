/*
 * Client for a remote identity service whose endpoints are configured under uanataca.url.*
 * properties. It first trades Basic credentials and a pin for a token. It then posts multipart
 * forms with that token as Bearer auth to start biometric, signature and combined
 * biometric-signature requests. It also posts JSON callback payloads to URLs supplied by the
 * caller. Every call reads its URL from the Spring Environment at call time. All six calls share
 * one error pattern: a 4xx reply is logged and its body becomes the result, and any other failure
 * is logged and yields null, so callers must check for null rather than catch exceptions.
 */
package com.evvifen.logic.restTemplate;

import com.evvifen.logic.data.ResponseBiometriaUanataca;
import com.evvifen.logic.data.ResponseFirmaUanataca;
import com.evvifen.logic.data.ResponseTokenUanataca;
import com.evvifen.logic.entity.biometria.TCallbackBiometria;
import com.evvifen.logic.entity.firma.TCallbackFirma;
import com.evvifen.logic.restTemplate.service.UanatacaServiceAPI;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@Service
@RequiredArgsConstructor
@Slf4j
public class UanatacaServiceAPIImpl implements UanatacaServiceAPI {

    private final RestTemplate restTemplate;
    private final ObjectMapper objectMapper;
    private final Environment env;

    @Override
    public ResponseTokenUanataca getTokenUanataca(String username, String password, String pin) {

        try {

            // Read on each call; if the property is missing this is null, fromHttpUrl rejects it,
            // and the generic catch below turns that into a null return.
            String urlToken = env.getProperty("uanataca.url.token");

            log.info("Calling token");

            // Encode username and password in Base64
            String auth = username + ":" + password;
            // Basic auth value per the HTTP standard: "user:password" encoded as Base64, with
            // bytes taken in the platform default charset.
            String encodedAuth = Base64.getEncoder().encodeToString(auth.getBytes());

            // Create headers
            HttpHeaders headers = new HttpHeaders();
            headers.set("Authorization", "Basic " + encodedAuth);

            // Create body (optional, depending on use case)
            Map<String, String> params = new HashMap<>();
            // The same pin is sent twice, once here in the request body and once below as a pin
            // query parameter.
            params.put("pin", pin);

            // Create URI with query param
            UriComponentsBuilder builder = UriComponentsBuilder.fromHttpUrl(urlToken)
                    .queryParam("pin", pin); // Add "pin" as a query parameter

            // Create request entity
            HttpEntity<Map<String, String>> entity = new HttpEntity<>(params, headers);

            // Hacer la solicitud POST
            ResponseEntity<ResponseTokenUanataca> response = restTemplate.exchange(
                builder.toUriString(),
                HttpMethod.POST,
                entity,
                ResponseTokenUanataca.class
            );

            // The body can be null if the server answers 2xx with no content.
            return response.getBody();

        } catch (HttpClientErrorException e) {
            // Only 4xx replies land here, since that is what HttpClientErrorException covers; 5xx
            // and connection failures fall through to the generic catch and return null.
            log.error("Error ", e);
            log.info("Error response uanataca: " + e.getResponseBodyAsString());
            try {
                // The error body is read with the same type as a success reply, so the caller gets
                // the server's own error fields back in the normal result object.
                ResponseTokenUanataca result = objectMapper.readValue(e.getResponseBodyAsString(), ResponseTokenUanataca.class);
                log.info("response uanataca error: " + result);
                return result;

            } catch (Exception ex) {
                // Reached when the error body is empty or not parseable as that type: a synthetic
                // reply is built from 500, "500", a single "error" message and null.
                Map<String, String> messages = new HashMap<>();
                messages.put("error", "Error al obtener el token");
                return new ResponseTokenUanataca(500, "500", messages, null );
            }
        }catch (Exception e) {
            log.error("Error EX: ", e );
            return null;
        }
    }

    /**
     * Sends identification, callback URL, internal code and reason as form fields, authorised with
     * the token from getTokenUanataca; errors are handled exactly as in the token call.
     */
    @Override
    public ResponseBiometriaUanataca getBiometriaUanataca(String identificacion, String callback, String codigoInterno, String motivo, String token) {

        String urlBiometria = env.getProperty("uanataca.url.biometria");

        try {
            log.info("Calling biometria");

            HttpHeaders headers = new HttpHeaders();
            // With a MultiValueMap body and multipart content type, RestTemplate's form converter
            // writes each entry as its own form part.
            headers.setContentType(MediaType.MULTIPART_FORM_DATA);
            headers.setBearerAuth(token);

            MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
            params.add("identificacion", identificacion);
            params.add("callback", callback);
            // Field names must match the remote API exactly, including snake_case here
            // (codigo_interno) next to plain names.
            params.add("codigo_interno", codigoInterno);
            params.add("motivo", motivo);

            HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<>(params, headers);

            // Hacer la solicitud POST
            ResponseEntity<ResponseBiometriaUanataca> response = restTemplate.exchange(
                    urlBiometria,
                    HttpMethod.POST,
                    requestEntity,
                    ResponseBiometriaUanataca.class
            );
            return response.getBody();
        } catch (HttpClientErrorException e) {
            log.error("Error ", e);
            log.info("Error response uanataca: " + e.getResponseBodyAsString());
            try {
                ResponseBiometriaUanataca result = objectMapper.readValue(e.getResponseBodyAsString(), ResponseBiometriaUanataca.class);
                log.info("response uanataca error: " + result);
                return result;

            } catch (Exception ex) {
                Map<String, String> messages = new HashMap<>();
                messages.put("error", "Error al cosumir la biometria");
                return new ResponseBiometriaUanataca(500, "500", messages, null );
            }
        }catch (Exception e) {
            log.error("Error EX: ", e );
            return null;
        }
    }

    /**
     * Same flow as the biometric call but with the personal, document and callback fields of a
     * signature request, posted to the uanataca.url.firma address.
     */
    @Override
    public ResponseFirmaUanataca getFirmaUanataca(String codigoBiometrico, String codigoCliente, String identificacion, String nombres, String apellidoPaterno, String apellidoMaterno, String email, String celular, String domicilio, String ciudad, String documentos, String callback, String token) {
        String urlFirma = env.getProperty("uanataca.url.firma");

        try {
            log.info("Calling biometria");

            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.MULTIPART_FORM_DATA);
            headers.setBearerAuth(token);

            // Crear cuerpo de la solicitud con MultiValueMap
            MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
            // This block mixes camelCase keys (codigoBiometrico, codigoCliente) and snake_case
            // keys (apellido_paterno, apellido_materno); each must match the endpoint's expected
            // name as written.
            params.add("codigoBiometrico", codigoBiometrico);
            params.add("codigoCliente", codigoCliente);
            params.add("identificacion", identificacion);
            params.add("nombres", nombres);
            params.add("apellido_paterno", apellidoPaterno);
            params.add("apellido_materno", apellidoMaterno);
            params.add("email", email);
            params.add("celular", celular);
            params.add("domicilio", domicilio);
            params.add("ciudad", ciudad);
            params.add("documentos", documentos);
            params.add("callback", callback);

            HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<>(params, headers);


            ResponseEntity<ResponseFirmaUanataca> response = restTemplate.exchange(
                    urlFirma,
                    HttpMethod.POST,
                    requestEntity,
                    ResponseFirmaUanataca.class
            );
            return response.getBody();
        } catch (HttpClientErrorException e) {
            log.error("Error en firmas", e);
            log.info("Error response uanataca: " + e.getResponseBodyAsString());
            try {

                ResponseFirmaUanataca result = objectMapper.readValue(e.getResponseBodyAsString(), ResponseFirmaUanataca.class);
                log.info("response uanataca error: " + result);
                return result;

            } catch (Exception ex) {
                Map<String, String> messages = new HashMap<>();
                messages.put("error", "Error al cosumir la firma");
                // Same synthetic fallback shape as the other calls, with a signature-specific
                // message.
                return new ResponseFirmaUanataca(500, "500", messages, null );
            }
        }catch (Exception e) {
            log.error("Error EX: ", e );
            return null;
        }
    }

    /**
     * Combined request: the signature fields without codigoBiometrico, plus motivo, posted to the
     * biometria-firma URL. The reply is parsed as a biometric response, not a signature one.
     */
    @Override
    public ResponseBiometriaUanataca getBiometriaFirmaUanataca(String codigoCliente, String identificacion, String nombres, String apellidoPaterno, String apellidoMaterno, String email, String celular, String domicilio, String ciudad, String documentos, String motivo, String callback, String token) {
        String urlBiometriaFirma = env.getProperty("uanataca.url.biometria-firma");

        try {
            log.info("Calling biometria-firma");
            log.info("callback: " + callback);
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.MULTIPART_FORM_DATA);
            headers.setBearerAuth(token);

            // Crear cuerpo de la solicitud con MultiValueMap
            MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
            params.add("motivo", motivo);
            params.add("codigoCliente", codigoCliente);
            params.add("identificacion", identificacion);
            params.add("nombres", nombres);
            params.add("apellido_paterno", apellidoPaterno);
            params.add("apellido_materno", apellidoMaterno);
            params.add("email", email);
            params.add("celular", celular);
            params.add("domicilio", domicilio);
            params.add("ciudad", ciudad);
            params.add("documentos", documentos);
            params.add("callback", callback);

            System.out.println("callback: " + callback);

            HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<>(params, headers);


            ResponseEntity<ResponseBiometriaUanataca> response = restTemplate.exchange(
                    urlBiometriaFirma,
                    HttpMethod.POST,
                    requestEntity,
                    ResponseBiometriaUanataca.class
            );
            return response.getBody();
        } catch (HttpClientErrorException e) {
            log.error("Error ", e);
            log.info("Error response uanataca: " + e.getResponseBodyAsString());
            try {
                // Error bodies are also read as the biometric response type, matching the success
                // path of this method.
                ResponseBiometriaUanataca result = objectMapper.readValue(e.getResponseBodyAsString(), ResponseBiometriaUanataca.class);
                log.info("response uanataca error: " + result);
                return result;

            } catch (Exception ex) {
                Map<String, String> messages = new HashMap<>();
                messages.put("error", "Error al cosumir la biometria");
                return new ResponseBiometriaUanataca(500, "500", messages, null );
            }
        }catch (Exception e) {
            log.error("Error EX: ", e );
            return null;
        }
    }

    /**
     * Forwards a biometric callback payload as JSON to the URL the caller supplies, and returns
     * the raw reply body as a string instead of a typed object.
     */
    @Override
    public String postReturningCallbackBiometria(TCallbackBiometria callback, String urlCallback) {
        try {
            log.info("Calling biometric {}", urlCallback);

            // An empty URL skips the post and returns an empty string. A null URL throws here, and
            // the generic catch returns null.
            if (urlCallback.equals("")) {
                log.info("Not URL Callback");
                return "";
            }

            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);

            HttpEntity<TCallbackBiometria> requestEntity = new HttpEntity<>( callback, headers);

            ResponseEntity<String> response = restTemplate.exchange(
                    urlCallback,
                    HttpMethod.POST,
                    requestEntity,
                    String.class
            );
            return response.getBody();
        } catch (HttpClientErrorException e) {
            log.error("Error ", e);
            log.info("Error response uanataca: " + e.getResponseBodyAsString());
            // On a 4xx the error body is returned just like a normal reply, so the return value
            // alone does not tell success from a client error.
            return  e.getResponseBodyAsString();
        }catch (Exception e) {
            log.error("Error EX: ", e );
            return null;
        }
    }

    /**
     * Works like the biometric callback with a signature payload, but posts to whatever URL it is
     * given without first checking for an empty one.
     */
    @Override
    public String postReturningCallbackFirma(TCallbackFirma callback, String urlCallback) {
        try {
            log.info("Calling biometria");

            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);

            HttpEntity<TCallbackFirma> requestEntity = new HttpEntity<>( callback, headers);

            ResponseEntity<String> response = restTemplate.exchange(
                    urlCallback,
                    HttpMethod.POST,
                    requestEntity,
                    String.class
            );
            return response.getBody();
        } catch (HttpClientErrorException e) {
            log.error("Error ", e);
            log.info("Error response uanataca: " + e.getResponseBodyAsString());
            return  e.getResponseBodyAsString();
        }catch (Exception e) {
            log.error("Error EX: ", e );
            return null;
        }
    }
}
