/*
 * Checks PDF signatures and draws visible stamps onto PDFs. Coordinate strings of the form
 * "page&x&y", with entries separated by ";", are parsed into Stamp or StampCustom lists. Pages are
 * given 1-based and stored 0-based, and the lists go to SignatureUtils, which returns the stamped
 * document. restampSign first reads the signatures with iText, matches the signing certificate's
 * serial number against the given identification, and takes the signer name and signing time from
 * that signature. The other public methods stamp without any signature check, and two of them
 * chain several stamping passes, each one working on the previous pass's output.
 */
package com.evvifen.logic.infrastructure.serviceImpl.biometria;

import com.evvifen.exceptions.CustomException;
import com.evvifen.logic.data.RequestModelStampTest;
import com.evvifen.logic.infrastructure.service.biometria.FirmaService;
import com.evvifen.logic.model.CertificateModel;
import com.evvifen.logic.model.Stamp;
import com.evvifen.logic.model.StampCustom;
import com.evvifen.logic.model.StampData;
import com.evvifen.utils.ApiResponse;
import com.evvifen.utils.CertificateDataExtractor;
import com.evvifen.utils.SignatureUtils;
import com.evvifen.utils.Utils;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfReader;
import com.itextpdf.signatures.PdfPKCS7;
import com.itextpdf.signatures.SignatureUtil;

import jakarta.annotation.PostConstruct;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Security;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class FirmaServiceImpl implements FirmaService {

    /**
     * Working directory passed to SignatureUtils on every stamping call, read from property
     * ruta.temporal.firma.
     */
    @Value("${ruta.temporal.firma}")
    private String tempPathSaveDoc;

    /**
     * Runs once after injection and registers BouncyCastle under the name "BC" only when no
     * provider of that name is present yet, so a second registration is never attempted.
     */
    @PostConstruct
    public void init() {
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    /**
     * Builds one Stamp per ";" entry, all with the same signer name and date. Example:
     * "1&100&200;3&50.5&60" gives page 0 at (100, 200) and page 2 at (50.5, 60). Every failure
     * leaves as a 400 CustomException: validation messages keep their text, while anything else,
     * such as a null string or a bad number, becomes the generic invalid-coordinates message.
     */
    private List<Stamp> extractCoordenadasFromString(String coordenadas, String nombreFirmante, LocalDateTime fecha) {
        try {
            String[] coordenadasArray = coordenadas.split(";");
            System.out.println("COORDENADAS: " + coordenadasArray[0]);
            ArrayList<Stamp> listCoordenadas = new ArrayList<>();
            for (String string : coordenadasArray) {
                // split drops trailing empty strings, so "1&2&" yields two parts and is rejected,
                // while "1&2&3&" still yields three and is accepted; an empty coordinates string
                // yields one empty part and is rejected.
                String[] coordenada = string.split("&");
                if (coordenada.length != 3) {
                    throw new CustomException("Las coordenadas ingresadas no son válidas", HttpStatus.BAD_REQUEST);
                }
                // Converts to 0-based, so a page of "0" becomes -1 and is refused by the next
                // check.
                int pageNumber = Integer.parseInt(coordenada[0]) - 1;
                if (pageNumber < 0) {
                    throw new CustomException("El número de página no puede ser menor a 1", HttpStatus.BAD_REQUEST);
                }
                float x = Float.parseFloat(coordenada[1]);
                float y = Float.parseFloat(coordenada[2]);
                listCoordenadas.add(new Stamp(nombreFirmante, fecha, pageNumber, x, y));
            }
            return listCoordenadas;
        } catch (CustomException e) {
            log.error("ERROR AL EXTRAER COORDENADAS CUSTOM EXCEPTION: " + e.getMessage());
            throw new CustomException(e.getMessage(), HttpStatus.BAD_REQUEST);
        } catch (Exception e) {
            log.error("ERROR AL EXTRAER COORDENADAS: " + e.getMessage());
            throw new CustomException("Las coordenadas ingresadas no son válidas", HttpStatus.BAD_REQUEST);
        }
    }

    /**
     * Same parsing as the LocalDateTime overload, used with the signing time read from a
     * signature. The Calendar is converted in the JVM default time zone, and a null Calendar gives
     * each Stamp a null date.
     */
    private List<Stamp> extractCoordenadasFromString(String coordenadas, String nombreFirmante, Calendar fecha) {
        try {
            String[] coordenadasArray = coordenadas.split(";");
            ArrayList<Stamp> listCoordenadas = new ArrayList<>();
            for (String string : coordenadasArray) {
                String[] coordenada = string.split("&");
                if (coordenada.length != 3) {
                    throw new CustomException("Las coordenadas ingresadas no son válidas", HttpStatus.BAD_REQUEST);
                }
                int pageNumber = Integer.parseInt(coordenada[0]) - 1;
                if (pageNumber < 0) {
                    throw new CustomException("El número de página no puede ser menor a 1", HttpStatus.BAD_REQUEST);
                }
                float x = Float.parseFloat(coordenada[1]);
                float y = Float.parseFloat(coordenada[2]);
                listCoordenadas.add(new Stamp(nombreFirmante, fecha == null ? null
                        : LocalDateTime.ofInstant(fecha.toInstant(), ZoneId.systemDefault()), pageNumber, x, y));
            }
            return listCoordenadas;
        } catch (CustomException e) {
            log.error("ERROR AL EXTRAER COORDENADAS CUSTOM EXCEPTION: " + e.getMessage());
            throw new CustomException(e.getMessage(), HttpStatus.BAD_REQUEST);
        } catch (Exception e) {
            log.error("ERROR AL EXTRAER COORDENADAS: " + e.getMessage());
            throw new CustomException("Las coordenadas ingresadas no son válidas", HttpStatus.BAD_REQUEST);
        }
    }

    /**
     * Outcomes: a PDF without signatures gives 200 with ok(..., false); a matching verified
     * signature gives 200 with the stamped PDF as base64; a first verified signature belonging to
     * another serial gives a 500 response; and no usable signature gives a 400 CustomException.
     * I/O and crypto errors while reading the signatures become a 500 response.
     */
    @Override
    public ResponseEntity<?> restampSign(String base64, String identificacion, String coordenadas) {

        // Runs before decoding, so non-PDF input is refused with 400 before iText sees it.
        if (!Utils.isPdfFile(base64)) {
            throw new CustomException("El archivo enviado no corresponde a un PDF.", HttpStatus.BAD_REQUEST);
        }
        // The decoded bytes are used only to read signatures; stamping later works from the
        // original base64 string.
        byte[] decodedFile = Base64.getDecoder().decode(base64);
        InputStream source = new ByteArrayInputStream(decodedFile);

        // try-with-resources closes the reader, while pdfDoc is closed explicitly before each
        // normal return or throw.
        try (PdfReader reader = new PdfReader(source)) {
            PdfDocument pdfDoc = new PdfDocument(reader);
            SignatureUtil signUtil = new SignatureUtil(pdfDoc);
            List<String> signatures = signUtil.getSignatureNames();

            if (signatures.isEmpty()) {
                pdfDoc.close();
                return new ResponseEntity<>(ApiResponse.ok("No se encontraron firmas en el documento", false), HttpStatus.OK);
            }

            // Only the first signature with a readable serial number that verifies is considered,
            // and only when one of the signatures covers the whole document: a document changed
            // after its last signature is refused, an earlier signer of a document signed by
            // several people still counts
            boolean isDocumentCoveredBySignature = signatures.stream().anyMatch(signUtil::signatureCoversWholeDocument);
            for (String signatureName : signatures) {
                PdfPKCS7 pkcs7 = signUtil.readSignatureData(signatureName);
                boolean isSignatureCoversWholeDocument = signUtil.signatureCoversWholeDocument(signatureName);
                log.info("Signature: " + signatureName + " covers whole document: " + isSignatureCoversWholeDocument);
                CertificateDataExtractor extractor = new CertificateDataExtractor();
                CertificateModel certificateModel = extractor.extractCertificateDetails(pkcs7.getSigningCertificate(), identificacion);
                // Certificates without a serial number, and signatures that do not verify or lie in a
                // document that no signature covers whole, are skipped. The first one left ends the
                // loop, either by stamping or by returning a 500 error.
                if (certificateModel != null && certificateModel.getSerialNumber() != null
                        && isDocumentCoveredBySignature && pkcs7.verifySignatureIntegrityAndAuthenticity()) {
                    pdfDoc.close();
                    // Exact string comparison, so any difference in case or padding counts as a
                    // different signer.
                    if (certificateModel.getSerialNumber().equals(identificacion)) {
                        // Signer name and time come from the signature itself, so the stamp shows
                        // when the document was signed rather than when the request arrived.
                        Calendar signingTime = pkcs7.getSignDate();
                        String nameSign = certificateModel.getSubject().getFullName();
                        List<Stamp> stamps = extractCoordenadasFromString(coordenadas, nameSign, signingTime);
                        // The untouched base64 input is stamped with flag true, the same flag
                        // restampSignJust and the sign pass of restampSignTest use; the
                        // stampOption passes use false.
                        String fileBase64 = SignatureUtils.createPdfWithMultipleStamps(stamps, base64, tempPathSaveDoc, true);
                        return new ResponseEntity<>(ApiResponse.ok(fileBase64, true), HttpStatus.OK);
                    } else {
                        return new ResponseEntity<>(ApiResponse.error(HttpStatus.INTERNAL_SERVER_ERROR.value(),
                                        "No se encontró una firma para la identificación ingresada"),
                                HttpStatus.INTERNAL_SERVER_ERROR);
                    }
                }
            }

            // Only reached when no valid signature gave a serial number. This is a CustomException,
            // not an IOException, so it leaves the method as a 400 response.
            pdfDoc.close();
            throw new CustomException("No se encontró una firma para la identificación ingresada", HttpStatus.BAD_REQUEST);
        } catch (IOException | GeneralSecurityException e) {
            log.error("ERROR AL VALIDAR LA FIRMA: ", e);
            return new ResponseEntity<>(
                    ApiResponse.error(HttpStatus.INTERNAL_SERVER_ERROR.value(),
                            "Ha ocurrido un error al validar la firma"), HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * Stamps without reading any signature: the given name and the current server time go on every
     * coordinate. Validation messages keep their text, and any other failure maps to a fixed 400
     * message.
     */
    @Override
    public String restampSignJust(String base64, String coordenadas, String nameSigner) {

        try {
            List<Stamp> stamps = extractCoordenadasFromString(coordenadas, nameSigner, LocalDateTime.now());
            return SignatureUtils.createPdfWithMultipleStamps(stamps, base64, tempPathSaveDoc, true);
        } catch (CustomException e) {
            throw new CustomException(e.getMessage(), HttpStatus.BAD_REQUEST);
        } catch (Exception e) {
            throw new CustomException("Ocurrió un error al realizar el estampado en el documento enviado 1.",
                    HttpStatus.BAD_REQUEST);
        }
    }

    /**
     * Applies stamps in order: first a signature stamp when sign is true, then one pass per
     * stampOption entry, with the key as the name and the value as its coordinates. Each pass
     * stamps the previous result, so the returned base64 carries every stamp.
     */
    @Override
    public String restampSignTest(RequestModelStampTest body) {

        try {
            // A one-element array lets the forEach lambda replace the current document, since a
            // lambda may only capture effectively final locals.
            final String[] base64StampHolder = {body.getBase64()};

            // getSign() is a Boolean, and null counts as false.
            if(body.getSign()!= null && body.getSign()){
                List<Stamp> stampsSign = extractCoordenadasFromString(
                        body.getStampSign(),
                        body.getName(),
                        LocalDateTime.now()
                );
                base64StampHolder[0] = SignatureUtils.createPdfWithMultipleStamps(stampsSign, base64StampHolder[0], tempPathSaveDoc, true);
            }

            // With no options, this returns the signature-stamped document, or the input unchanged
            // when sign was not true.
            if(body.getStampOption() == null){
                return base64StampHolder[0];
            }
            // Passes run in the map's own iteration order, which decides which stamp is drawn over
            // which.
            body.getStampOption().forEach((key, value) -> {
                log.info("key: " + key + " value: " + value);
                List<Stamp> stamps = extractCoordenadasFromString(value, key, LocalDateTime.now());
                base64StampHolder[0] = SignatureUtils.createPdfWithMultipleStamps(stamps, base64StampHolder[0], tempPathSaveDoc, false);
            });
            return base64StampHolder[0];
        } catch (CustomException e) {
            throw new CustomException(e.getMessage(), HttpStatus.BAD_REQUEST);
        } catch (Exception e) {
            throw new CustomException("Ocurrió un error al realizar el estampado en el documento enviado 2.",
                    HttpStatus.BAD_REQUEST);
        }
    }

    /**
     * Stamps each StampData's text at its coordinates, one pass per entry, each pass using the
     * previous result. An empty list returns the input as given, even when it is null. Coordinates
     * are parsed before the document check, so bad coordinates are reported before an empty
     * document is.
     */
    @Override
    public byte[] stampInformationDocuments(byte[] document, List<StampData> listStampData) {

        try{
            byte[] stampedDocument = document;

            for (StampData stampData : listStampData) {
                List<StampCustom> listStampCustom = extractCoordinatedFromStringCustom(stampData.getCoordinates(), stampData.getText());
                // Checked on every pass, so a null or empty result from a pass also stops the
                // chain with 400.
                if(stampedDocument != null && stampedDocument.length!= 0){
                    stampedDocument = SignatureUtils.createPdfWithMultipleStampsCustom(listStampCustom,stampedDocument,tempPathSaveDoc);
                }else{
                    throw new CustomException("El documento base64 está vacío o es nulo.", HttpStatus.BAD_REQUEST);
                }

            }

            return stampedDocument;
        }catch (CustomException e) {
            e.printStackTrace();
            throw new CustomException(e.getMessage(), HttpStatus.BAD_REQUEST);
        }catch (Exception e){
            e.printStackTrace();
            throw new CustomException("Ocurrió un error al realizar el estampado en el documento enviado.",HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * Same "page&x&y;..." parsing and error mapping as extractCoordenadasFromString, but each
     * entry carries free text instead of a signer name and date.
     */
    private List<StampCustom> extractCoordinatedFromStringCustom(String coordinated, String information) {
        try {
            String[] coordenadasArray = coordinated.split(";");
            ArrayList<StampCustom> listCoordenadas = new ArrayList<>();
            for (String string : coordenadasArray) {
                String[] coordenada = string.split("&");
                if (coordenada.length != 3) {
                    throw new CustomException("Las coordenadas ingresadas no son válidas", HttpStatus.BAD_REQUEST);
                }
                int pageNumber = Integer.parseInt(coordenada[0]) - 1;
                if (pageNumber < 0) {
                    throw new CustomException("El número de página no puede ser menor a 1", HttpStatus.BAD_REQUEST);
                }
                float x = Float.parseFloat(coordenada[1]);
                float y = Float.parseFloat(coordenada[2]);
                listCoordenadas.add(new StampCustom(information, pageNumber, x, y));
            }
            return listCoordenadas;
        } catch (CustomException e) {
            log.error("ERROR AL EXTRAER COORDENADAS CUSTOM EXCEPTION: " + e.getMessage());
            throw new CustomException(e.getMessage(), HttpStatus.BAD_REQUEST);
        } catch (Exception e) {
            log.error("ERROR AL EXTRAER COORDENADAS: " + e.getMessage());
            throw new CustomException("Las coordenadas ingresadas no son válidas", HttpStatus.BAD_REQUEST);
        }
    }
}
