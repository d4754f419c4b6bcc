/*
 * Signs base64 PDF documents with the key from a PKCS#12 certificate and places a visible
 * signature box that holds a QR image and the signer's name. There are three entry points: an
 * uploaded certificate with a JSON list of files (signDocWithCertificate then signDocument), a
 * certificate stored on the server under the signer's identification (signDocWithQR), and batch
 * signing of stored insurance documents (signAllDocuments), which also saves the signed bytes and
 * updates statuses. Each path first validates the certificate through extractInformation. Each
 * path then hands every document to signDocumentWithQRModel, which works through temporary files
 * named by a random UUID. No mutable state is shared; only injected services and the environment
 * are held.
 */
package com.evvifen.logic.infrastructure.serviceImpl.signPremise;

import com.evvifen.common.transactions.TransactionCustom;
import com.evvifen.exceptions.CustomException;
import com.evvifen.logic.entity.enums.DocumentSignStatus;
import com.evvifen.logic.entity.insurance.TDocumentTransaction;
import com.evvifen.logic.entity.insurance.TDocumentTransactionDetail;
import com.evvifen.logic.entity.insurance.TFileDocument;
import com.evvifen.logic.infrastructure.service.insurance.DocumentTransactionDetailService;
import com.evvifen.logic.infrastructure.service.insurance.DocumentTransactionService;
import com.evvifen.logic.infrastructure.service.insurance.FileDocumentService;
import com.evvifen.logic.infrastructure.service.insurance.StampDocumentService;
import com.evvifen.logic.infrastructure.service.signPremise.SignWithCertificate;
import com.evvifen.logic.model.CertificateModel;
import com.evvifen.logic.model.DocumentoToSignModel;
import com.evvifen.logic.model.FilesToSignModel;
import com.evvifen.logic.model.LocalizacionModel;
import com.evvifen.logic.model.SignModel;
import com.evvifen.utils.ApiResponse;
import com.evvifen.utils.CertificateDataExtractor;
import com.evvifen.utils.FileUtil;
import com.evvifen.utils.LocalizacionUtils;
import com.evvifen.utils.RequestSignUtil;
import com.evvifen.utils.Utils;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.itextpdf.io.image.ImageDataFactory;
import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.kernel.pdf.PdfReader;
import com.itextpdf.kernel.pdf.StampingProperties;
import com.itextpdf.signatures.BouncyCastleDigest;
import com.itextpdf.signatures.IExternalDigest;
import com.itextpdf.signatures.IExternalSignature;
import com.itextpdf.signatures.PdfSignatureAppearance;
import com.itextpdf.signatures.PdfSigner;
import com.itextpdf.signatures.PrivateKeySignature;

import jakarta.annotation.PostConstruct;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;
import org.springframework.dao.DataAccessException;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service
public class SignWithCertificateImpl implements SignWithCertificate {
  private static final Logger log = LoggerFactory.getLogger(SignWithCertificateImpl.class);
  /**
   * Supplies the temp signing prefix (ruta.temporal.firma), the stored certificate folder
   * (ruta.certificados) and the stored keystore password (ruta.certificados.clave).
   */
  private final Environment env;

  /**
   * Parses the JSON request body of signDocWithCertificate into a FilesToSignModel.
   */
  private final ObjectMapper objectMapper;
  private final DocumentTransactionService documentTransactionService;
  private final DocumentTransactionDetailService documentTransactionDetailService;
  private final FileDocumentService fileDocumentService;
  /**
   * Looks up the stored signature position string that signAllDocuments needs for each document.
   */
  private final StampDocumentService stampDocumentService;

  /**
   * Registers BouncyCastle once at startup; PrivateKeySignature in signDocumentWithQRModel names
   * provider "BC" and cannot sign without it.
   */
  @PostConstruct
  public void init() {
    if (Security.getProvider("BC") == null) {
      Security.addProvider(new BouncyCastleProvider());
    }
  }

  /**
   * The body is parsed before the password and certificate checks, so a malformed body fails
   * first. Any failure other than a CustomException, including a wrong password during keystore
   * loading, is logged and returned as a 500.
   */
  @Override
  public ResponseEntity<?> signDocWithCertificate(MultipartFile certificate, String password, String body) {
    FilesToSignModel filesToSignModel = RequestSignUtil.getFilesToSignModel(objectMapper, body);
    if (password == null) {
      throw new CustomException("La contraseña del certificado es requerida", HttpStatus.BAD_REQUEST);
    }
    char[] passwordChars = password.toCharArray();
    if (certificate == null) {
      throw new CustomException("El certificado es requerido", HttpStatus.BAD_REQUEST);
    }
    try {
      KeyStore keyStore = loadKeyStore(certificate.getInputStream(), passwordChars);
      return signDocument(filesToSignModel, keyStore, passwordChars);
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      log.error("Error al firmar el documento", e);
      throw new CustomException("Error al firmar el documento", HttpStatus.INTERNAL_SERVER_ERROR);
    }
  }

  /**
   * Uses the first alias the keystore enumerates for the private key and chain, while
   * extractInformation validates the first key-entry alias. Each file gets its own UUID temp path,
   * so signatures in one batch never share files. The result is a plain list of base64 signed
   * PDFs, in request order.
   */
  private ResponseEntity<?> signDocument(FilesToSignModel filesToSignModel, KeyStore keyStore, char[] password) {
    String tempPathSaveDoc = env.getProperty("ruta.temporal.firma");
    try {
      String alias = keyStore.aliases().nextElement();
      PrivateKey privateKey = (PrivateKey) keyStore.getKey(alias, password);
      Certificate[] certificateChain = keyStore.getCertificateChain(alias);
      CertificateModel certificateModel = extractInformation(keyStore, filesToSignModel.getIdentification());
      List<String> filesSigned = new ArrayList<>();
      for (DocumentoToSignModel file : filesToSignModel.getFiles()) {
        String uuidString = UUID.randomUUID().toString();
        String basePathString = tempPathSaveDoc + uuidString;
        String dest = basePathString + ".pdf";
        String signedFile = signDocumentWithQRModel(file.getBase64(), certificateModel, privateKey, certificateChain, dest, file.getCoordenadaX(), file.getCoordenadaY(), file.getPageNumber(), basePathString);
        filesSigned.add(signedFile);
      }
      return ResponseEntity.ok(filesSigned);
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      log.error("Error al firmar el documento", e);
      throw new CustomException("Error al firmar el documento", HttpStatus.INTERNAL_SERVER_ERROR);
    }
  }


  /**
   * Signs a single document for signAllDocuments. The key and chain are re-read from the keystore,
   * and the certificate is re-validated, on each call.
   */
  private String signDocumentCustom(DocumentoToSignModel file, KeyStore keyStore, char[] password, String identification) {
    log.info(identification);
    String tempPathSaveDoc = env.getProperty("ruta.temporal.firma");
    try {
      String alias = keyStore.aliases().nextElement();
      PrivateKey privateKey = (PrivateKey) keyStore.getKey(alias, password);
      Certificate[] certificateChain = keyStore.getCertificateChain(alias);
      log.info("Start extractInformation:");
      CertificateModel certificateModel = extractInformation(keyStore, identification );
      String uuidString = UUID.randomUUID().toString();
      String basePathString = tempPathSaveDoc + uuidString;
      String dest = basePathString + ".pdf";
      return signDocumentWithQRModel(file.getBase64(), certificateModel, privateKey, certificateChain, dest, file.getCoordenadaX(), file.getCoordenadaY(), file.getPageNumber(), basePathString);
    } catch (CustomException e) {
      throw e;
    } catch (Exception e) {
      log.error("Error al firmar el documento", e);
      throw new CustomException("Error al firmar el documento", HttpStatus.INTERNAL_SERVER_ERROR);
    }
  }


  /**
   * Signs with the certificate kept on the server instead of an uploaded one. The keystore path is
   * the configured folder, then the identification as a folder, then the identification plus
   * ".p12". Unlike the other entry points, exceptions propagate here unwrapped.
   */
  @Override
  public ResponseEntity<?> signDocWithQR(FilesToSignModel filesToSignModel) throws CustomException, Exception {
    log.info("Firmar documentos con código QR");
    String rutaCertificado = env.getProperty("ruta.certificados");
    String tempPathSaveDoc = env.getProperty("ruta.temporal.firma");
    // Cuts the identification to its first 10 characters, e.g. "1234567890001" becomes
    // "1234567890". The truncated value is used for both the path and the certificate match.
    if(filesToSignModel.getIdentification().length() > 10) {
      filesToSignModel.setIdentification(filesToSignModel.getIdentification().substring(0, 10));
    }
    // Runs after truncation so the exact value placed into the file path is the one checked.
    if (!isSinglePathSegment(filesToSignModel.getIdentification())) {
      throw new CustomException("El número de identificación no es válido.", HttpStatus.BAD_REQUEST);
    }
    String pathCertificado = rutaCertificado + filesToSignModel.getIdentification() + "/";
    List<String> filesSigned = new ArrayList<>();

    String keyStorePath = pathCertificado + filesToSignModel.getIdentification() + ".p12";
    log.info("Cargando firma electrónica");
    char[] password = env.getProperty("ruta.certificados.clave").toCharArray();
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (FileInputStream keyStoreStream = new FileInputStream(keyStorePath)) {
      ks.load(keyStoreStream, password);
    }
    log.info("Firma electrónica cargada correctamente");

    String alias = ks.aliases().nextElement();
    PrivateKey pk = (PrivateKey) ks.getKey(alias, password);
    Certificate[] chain = ks.getCertificateChain(alias);

    // Fails here if the stored certificate is expired or does not match the identification, before
    // any document is touched.
    CertificateModel certificateModel = extractInformation(ks, filesToSignModel.getIdentification());

    for (DocumentoToSignModel file : filesToSignModel.getFiles()) {
      String uuidString = UUID.randomUUID().toString();
      String basePathString = tempPathSaveDoc + uuidString;
      String dest = basePathString + ".pdf";
      String signedFile = signDocumentWithQRModel(file.getBase64(), certificateModel, pk, chain, dest, file.getCoordenadaX(), file.getCoordenadaY(), file.getPageNumber(), basePathString);
      filesSigned.add(signedFile);
    }
    // Wraps the signed list in ApiResponse, unlike signDocument, which returns the bare list.
    return new ResponseEntity<>(ApiResponse.ok(filesSigned,true), HttpStatus.OK);
  }

  protected String signDocumentWithQRModel(String base64, CertificateModel certificateModel, PrivateKey pk, Certificate[] chain, String dest, String coordenadaX, String coordenadaY, String pageNumber, String basePathString) throws CustomException, Exception {
    log.info("Firmando documento con código QR");
    byte[] decodedFile = Base64.getDecoder().decode(base64);
    InputStream source = new ByteArrayInputStream(decodedFile);
    PdfReader reader = new PdfReader(source);
    log.info("Leyendo documento");

    FileOutputStream os = new FileOutputStream(dest);
    log.info("Creando firma {}", reader);
    // Append mode writes the signature as an incremental update, so existing content and earlier
    // signatures in the PDF are kept.
    PdfSigner signer = new PdfSigner(reader, os, new StampingProperties().useAppendMode());
    log.info("Generando código QR");
    // The QR text is the getFullData of a SignModel built from the signer's full name and two
    // empty values.
    String qrCodeData = new SignModel(certificateModel.getSubject().getFullName(), "", "").getFullData();
    QRCodeWriter qrCodeWriter = new QRCodeWriter();
    Map<EncodeHintType, Object> hints = new HashMap<>();
    hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
    // Encodes a 50 by 50 pixel QR with UTF-8 so accented names are encoded correctly.
    BitMatrix bitMatrix = qrCodeWriter.encode(qrCodeData, BarcodeFormat.QR_CODE, 50, 50, hints);

    Path qrPath = FileSystems.getDefault().getPath(basePathString + ".png");
    MatrixToImageWriter.writeToPath(bitMatrix, "PNG", qrPath);

    // Converts the requested X, Y and page strings into a location, using the document's total
    // page count from Utils.getPageNumber.
    LocalizacionModel lm = LocalizacionUtils.getCoordenadas(coordenadaX, coordenadaY, pageNumber, Utils.getPageNumber(decodedFile));


    PdfSignatureAppearance appearance = signer.getSignatureAppearance();
    appearance.setReason("");
    appearance.setLocation("");
    appearance.setSignatureGraphic(ImageDataFactory.create(qrPath.toUri().toURL()));
    appearance.setLocationCaption("");
    // GRAPHIC_AND_DESCRIPTION draws the QR image beside the layer 2 text "Firmado por:" and the
    // name.
    appearance.setRenderingMode(PdfSignatureAppearance.RenderingMode.GRAPHIC_AND_DESCRIPTION);
    appearance.setLayer2Text("\nFirmado por:\n" + certificateModel.getSubject().getFullName());
    appearance.setLayer2FontSize(9);
    // The box is 200 by 50 points, with its lower-left corner at the computed location.
    appearance.setPageRect(new Rectangle(lm.getX(), lm.getY(), 200, 50));
    appearance.setPageNumber(lm.getPage());
    IExternalDigest digest = new BouncyCastleDigest();
    IExternalSignature signature = new PrivateKeySignature(pk, "SHA256", "BC");
    // Produces a detached CMS signature with SHA256 through BouncyCastle. No CRL list, OCSP client
    // or timestamp authority is passed, and size 0 lets iText estimate the signature space.
    signer.signDetached(digest, signature, chain, null, null, null, 0, PdfSigner.CryptoStandard.CMS);
    reader.close();
    File file = new File(basePathString + ".pdf");
    File fileQR = new File(basePathString + ".png");
    // Reads the finished file from disk because the signer wrote the result to the
    // FileOutputStream, not to memory.
    byte[] fileContent = Files.readAllBytes(file.toPath());
    String encodedBase64String = Base64.getEncoder().encodeToString(fileContent);
    file.delete();
    fileQR.delete();
    return encodedBase64String;
  }

  /**
   * Validates the first key-entry alias and returns its details, or throws a 400 if the keystore
   * has no key entry. The checks run in order: expiry, then presence of both serial numbers, then
   * the identification match. The first failing check decides the message.
   */
  protected CertificateModel extractInformation(KeyStore keyStore, String identificacion) throws CustomException, Exception {
    log.info("Extrayendo información del certificado");
    Enumeration<String> aliases = keyStore.aliases();
    while (aliases.hasMoreElements()) {
      String alias = aliases.nextElement();
      if (keyStore.isKeyEntry(alias)) {
        X509Certificate cert = (X509Certificate) keyStore.getCertificate(alias);
        CertificateDataExtractor extractor = new CertificateDataExtractor();
        CertificateModel certModel = extractor.extractCertificateDetails(cert, identificacion);
        // Compares validTo with the current local time, so a certificate that expired a minute ago
        // is rejected.
        if (certModel.getValidTo().isBefore(LocalDateTime.now())) {
          throw new CustomException("El certificado ha expirado. Por favor, carga una nueva firma electrónica.", HttpStatus.BAD_REQUEST);
        }
        if (certModel.getSubject().getSerialNumber() == null || certModel.getSerialNumber() == null) {
          log.error("Error al cargar el certificado. Verifique el numero de identificación o contraseña.");
          throw new CustomException("Error al cargar el certificado. Verifique el numero de identificación o contraseña.", HttpStatus.BAD_REQUEST);
        }
        // Passes when the identification appears anywhere in either the subject serial number or
        // the certificate serial number. For example, "1234567890" matches a subject serial of
        // "1234567890-001".
        if (!certModel.getSubject().getSerialNumber().contains(identificacion) && !certModel.getSerialNumber().contains(identificacion)) {
          log.error("El certificado no corresponde al usuario indicado.");
          throw new CustomException("El certificado no pertenece al usuario indicado.", HttpStatus.BAD_REQUEST);
        }
        return extractor.extractCertificateDetails(cert, identificacion);
      }
    }
    log.warn("No se encontró un alias válido en el almacén de claves.");
    throw new CustomException("No se encontró un certificado válido en el archivo proporcionado.", HttpStatus.BAD_REQUEST);
  }

  /**
   * Accepts the name only as one path component: not null, not empty, free of "/", "\\" and the
   * platform separator, and not "." or "..".
   */
  private static boolean isSinglePathSegment(String name) {
    return name != null
      && !name.isEmpty()
      && !name.contains("/")
      && !name.contains("\\")
      && !name.contains(File.separator)
      && !name.equals(".")
      && !name.equals("..");
  }

  /**
   * The try-with-resources on the passed stream closes it even if load fails, for example with the
   * IOException that KeyStore.load raises for a wrong password.
   */
  private KeyStore loadKeyStore(InputStream inputStream, char[] password) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (inputStream) {
      ks.load(inputStream, password);
    }
    return ks;
  }

  /**
   * Validates all inputs before reading the certificate. Each body entry is a document transaction
   * id. Each matching CERTIFICATE detail is signed at its stored position and saved. Failures
   * inside updateDetailDocuments are logged and recorded as false rather than thrown, so they do
   * not trigger the rollback for Exception.
   */
  @Override
  @Transactional(rollbackFor = Exception.class)
  public ResponseEntity<?> signAllDocuments(MultipartFile firma, String password, String identification, List<String> body) {
    // Keyed by document transaction id. Two details of the same transaction leave only the result
    // of the last one processed.
    Map<Long, Boolean> signedDocuments = new HashMap<>();
    // Validación de parámetros
    if (firma == null || firma.isEmpty()) {
      throw new CustomException("El certificado es requerido.", HttpStatus.BAD_REQUEST);
    }
    if (password == null || password.trim().isEmpty()) {
      throw new CustomException("La contraseña del certificado es requerida.", HttpStatus.BAD_REQUEST);
    }
    if (identification == null || identification.trim().isEmpty()) {
      throw new CustomException("El número de identificación es requerido.", HttpStatus.BAD_REQUEST);
    }
    if (body == null || body.isEmpty()) {
      throw new CustomException("La lista de documentos a firmar no puede estar vacía.", HttpStatus.BAD_REQUEST);
    }
    char[] passwordChars = password.toCharArray();
    try {
      KeyStore keyStore = loadKeyStore(firma.getInputStream(), passwordChars);
      List<TDocumentTransactionDetail> listDocumentDetail = getDocumentTransactionDetail(body);
      listDocumentDetail.forEach(documentDetail -> {
        // A missing file aborts the whole batch with a 400, which rolls back documents already
        // saved in this call.
        TFileDocument dataFile = fileDocumentService.getFileById(documentDetail.getFileDocumentId()).orElseThrow(() -> new CustomException("Documento no encontrado. Verifique el ID e intente nuevamente.", HttpStatus.BAD_REQUEST));
        String fileSign = getDocumentFile(documentDetail, keyStore, passwordChars, identification, dataFile);
        // A null result means the document had no stored signature position. It is skipped and
        // left out of the map.
        if (fileSign != null) {
          boolean responseUpdate = updateDetailDocuments(dataFile, fileSign, documentDetail);
          signedDocuments.put(documentDetail.getDocumentTransactionId(), responseUpdate);
        }
      });
      notifyDocumentsSignForSure(signedDocuments);
      return TransactionCustom.ok();
    } catch (CustomException e) {
      throw e;
    } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
      throw new CustomException("Error al cargar el certificado. Verifique el archivo y la contraseña.", HttpStatus.BAD_REQUEST);
    } catch (Exception e) {
      // Appends the underlying exception message to the 500 error text.
      throw new CustomException("Ocurrió un error inesperado al firmar los documentos: " + e.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
    }
  }

  /**
   * Only writes successful entries to standard output; false entries are ignored.
   */
  private void notifyDocumentsSignForSure(Map<Long, Boolean> signedDocuments) {
    signedDocuments.forEach((id, status) -> {
      if (status) {
        System.out.println("Documento ID: " + id + " - Firmado correctamente: " + status);
      }
    });
  }

  private String getDocumentFile(TDocumentTransactionDetail documentDetail, KeyStore keyStore, char[] passwordChars, String identification, TFileDocument dataFile) {
    // Reads the position value stored under the key "signInsurance_C1_1" for the document's
    // insurance id. That value is parsed by extractNumbers into page, X and Y.
    String dataFileKey = stampDocumentService.findValueStringByDocumentInsuranceId(documentDetail.getDocumentInsuranceId(), "signInsurance_C1_1");
    if (dataFileKey != null) {
      String fileBase64 = FileUtil.convertToBase64String(dataFile.getFile());
      DocumentoToSignModel documentoToSignModel = convertListFilesToSignModel(fileBase64, extractNumbers(dataFileKey));
      return signDocumentCustom(documentoToSignModel, keyStore, passwordChars, identification);
    }
    return null;
  }

  /**
   * Ids that do not parse as long are logged and dropped rather than failing the call. Each
   * remaining id may yield several details, and only those whose document name is exactly
   * "CERTIFICATE" are kept.
   */
  private List<TDocumentTransactionDetail> getDocumentTransactionDetail(List<String> body) {
    return body.stream()
      .map(idValue -> {
        try {
          return Long.parseLong(idValue);
        } catch (NumberFormatException e) {
          log.error("No se pudo convertir el ID: {}", idValue, e);
          return null;
        }
      })
      .filter(Objects::nonNull)
      .flatMap(id -> documentTransactionDetailService.findByDocumentTransactionId(id).stream())
      .filter(detail -> "CERTIFICATE".equals(detail.getDocumentName()))
      .collect(Collectors.toList());
  }

  /**
   * Looks up details by their own id and keeps only those in SIGNED_USER status. The list sizes
   * are then compared, so any unparsable, unknown or wrongly stated id fails the call. For
   * example, ["5","x"] with detail 5 in SIGNED_USER yields 1 match against 2 ids and throws.
   */
  private List<TDocumentTransactionDetail> getSignedUserDocumentTransactionDetail(List<String> body) {
    List<TDocumentTransactionDetail> listDocumentDetail = body.stream()
      .map(idValue -> {
        try {
          return Long.parseLong(idValue);
        } catch (NumberFormatException e) {
          return null;
        }
      })
      .filter(Objects::nonNull)
      .map(documentTransactionDetailService::findById)
      .flatMap(Optional::stream)
      .filter(item -> item.getDocumentDetailStatus() == DocumentSignStatus.SIGNED_USER)
      .collect(Collectors.toList());
    // Checked before the size comparison, so a list with no valid entries gets the "empty list"
    // message.
    if (listDocumentDetail.isEmpty()) {
      throw new CustomException("La lista de IDs de los documentos está vacía.", HttpStatus.BAD_REQUEST);
    }
    if (body.size() != listDocumentDetail.size()) {
      throw new CustomException("Uno o más documentos tienen un ID no válido.", HttpStatus.BAD_REQUEST);
    }
    return listDocumentDetail;
  }


  /**
   * Saves in a fixed order: the signed bytes to the file, the detail as SIGNED_SURE, then the
   * parent transaction as SIGNED_INSURANCE. It returns true only when the transaction exists; if
   * it is missing, the file and detail remain saved but false is returned.
   */
  private boolean updateDetailDocuments(TFileDocument fileDocument, String fileBase64, TDocumentTransactionDetail documentTransactionDetail) {
    try {
      if (fileBase64 == null || fileBase64.isBlank()) {
        log.error("Base64 del archivo es nulo o vacío.");
        return false;
      }
      // FileUtil.base64ToByte may raise IllegalArgumentException, which the catch below turns into
      // false.
      fileDocument.setFile(FileUtil.base64ToByte(fileBase64));
      fileDocumentService.save(fileDocument);
      documentTransactionDetail.setDocumentDetailStatus(DocumentSignStatus.SIGNED_SURE);
      documentTransactionDetailService.save(documentTransactionDetail);
      Optional<TDocumentTransaction> transactionOpt = documentTransactionService.findById(documentTransactionDetail.getDocumentTransactionId());
      if (transactionOpt.isPresent()) {
        TDocumentTransaction transaction = transactionOpt.get();
        transaction.setDocumentStatus(TDocumentTransaction.DocumentStatus.SIGNED_INSURANCE);
        documentTransactionService.save(transaction);
        return true;
      } else {
        log.error("No se encontró la transacción con ID: {}", documentTransactionDetail.getDocumentTransactionId());
        return false;
      }
    } catch (IllegalArgumentException e) {
      log.error("Error en conversión de Base64 a bytes: {}", e.getMessage(), e);
      return false;
    } catch (DataAccessException e) { // Errores de base de datos
      log.error("Error de base de datos al actualizar documentos: {}", e.getMessage(), e);
      return false;
    } catch (Exception e) {
      log.error("Error inesperado al actualizar documentos: {}", e.getMessage(), e);
      return false;
    }
  }

  /**
   * Expects a list of page, X and Y, in that order, with at least three elements. Both coordinates
   * are moved 30 units down and left. For example, [2, 100, 300] gives page "2", X "70" and Y
   * "270"; the subtraction runs before the string concatenation.
   */
  private DocumentoToSignModel convertListFilesToSignModel(String base64, List<Integer> keyLocation) {
    DocumentoToSignModel documentoToSignModel = new DocumentoToSignModel();
    documentoToSignModel.setBase64(base64);
    documentoToSignModel.setCoordenadaY(keyLocation.get(2) - 30 + "");
    documentoToSignModel.setCoordenadaX(keyLocation.get(1) - 30 + "");
    documentoToSignModel.setPageNumber(keyLocation.get(0).toString());
    return documentoToSignModel;
  }

  /**
   * Removes every ";" and splits on "&", so "2&100&300;" becomes [2, 100, 300]. Any part that is
   * not an integer, including an empty part from "&&", throws NumberFormatException.
   */
  public static List<Integer> extractNumbers(String input) {
    return Arrays.stream(input.replace(";", "")
        .split("&"))
      .map(Integer::parseInt)
      .collect(Collectors.toList());
  }

  /**
   * Spring supplies every dependency through this constructor. The fields are final and are never
   * reassigned after construction.
   */
  public SignWithCertificateImpl(final Environment env,
                                 final ObjectMapper objectMapper,
                                 final DocumentTransactionService documentTransactionService,
                                 final DocumentTransactionDetailService documentTransactionDetailService,
                                 final FileDocumentService fileDocumentService,
                                 final StampDocumentService stampDocumentService) {
    this.env = env;
    this.objectMapper = objectMapper;
    this.documentTransactionService = documentTransactionService;
    this.documentTransactionDetailService = documentTransactionDetailService;
    this.fileDocumentService = fileDocumentService;
    this.stampDocumentService = stampDocumentService;
  }
}
