/*
 * Builds a CertificateModel from an X509 certificate. Issuer and subject attributes come from
 * parsing their distinguished-name strings into key/value maps, and the validity dates are
 * converted through DateUtil. The serial number is the certificate's hex serial, or, when that
 * differs from the given identification, a value searched for in the certificate's extensions. The
 * extractor keeps no per-certificate state, so one instance can serve any number of certificates.
 */
package com.evvifen.utils;

import com.evvifen.logic.model.CertificateIssuer;
import com.evvifen.logic.model.CertificateModel;
import com.evvifen.logic.model.CertificateSubject;

import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CertificateDataExtractor {
    private static final Logger log = LoggerFactory.getLogger(CertificateDataExtractor.class);

    /**
     * Método que extrae la información proporcionada por el certificado
     *
     * @param cert certificado
     * @return objeto con la información del certificado.
     */
    public CertificateModel extractCertificateDetails(X509Certificate cert, String identificacion) {

        log.info("Extrayendo información para el estampado del usuario con identificación: , {}", identificacion);

        var certificateModel = new CertificateModel();

        certificateModel.setIssuer(getIssuerDetails(cert));
        certificateModel.setSubject(getSubjectDetails(cert));

        // Validación para el número de serie
        String serialNumber = cert.getSerialNumber().toString(16);

        // The serial is written in lowercase hexadecimal with no padding, so a serial of 255 gives
        // "ff" and matches only an identification written exactly that way. Any other
        // identification starts the extension search.
        if (!serialNumber.equals(identificacion)) {
            // Buscar la identificación entre las extensiones del certificado
            serialNumber  = loadValue(cert, identificacion);
        }

        // When the extension search finds nothing or fails, the model's serial number is null.
        certificateModel.setSerialNumber(serialNumber);
        certificateModel.setValidFrom(DateUtil.convertDateToLocalDateTime(cert.getNotBefore()));
        certificateModel.setValidTo(DateUtil.convertDateToLocalDateTime(cert.getNotAfter()));

        return certificateModel;
    }

    /**
     * Walks every extension of the certificate and returns the identification itself once an
     * extension's parsed value prints as exactly that string. Exceptions are logged and, like no
     * match, give null.
     */
    private String loadValue(X509Certificate cert, String identificacion) {
        try {
            X509CertificateHolder certHolder = new JcaX509CertificateHolder(cert);

            // Obtener todas las extensiones
            List<ASN1ObjectIdentifier> oids = certHolder.getExtensionOIDs();


            for (ASN1ObjectIdentifier oid : oids) {
                Extension extension = certHolder.getExtension(oid);
                if (extension != null) {
                    // The extension's octet string holds the DER encoding of the inner value,
                    // which is parsed here so its text can be compared.
                    ASN1Primitive asn1Primitive = ASN1Primitive.fromByteArray(extension.getExtnValue().getOctets());
                    String value = asn1Primitive.toString();

                    System.out.println("OID: " + oid.getId() + " Valor: " + value);

                    if (value.equals(identificacion)) return value;
                }
            }

        } catch (Exception e) {
            log.error("Error loading certificate value", e);
        }

        return null;
    }


    /**
     * Splits on commas and then splits each token on "=", keeping only tokens with exactly two
     * parts. So "CN=Example CA, O=Org, C=XX" gives CN, O and C; a value containing "=" is dropped,
     * a value containing a comma is cut, and a repeated key keeps its last value.
     */
    protected static Map<String, String> parseDistinguishedName(String dn) {
        Map<String, String> result = new HashMap<>();

        // Dividir el DN en componentes individuales
        String[] tokens = dn.split(",");

        for (String token : tokens) {
            // Separar clave y valor
            String[] parts = token.trim().split("=");
            if (parts.length == 2) {
                String key = parts[0];
                String value = parts[1];
                result.put(key, value);
            }
        }
        return result;
    }


    protected CertificateSubject getSubjectDetails(X509Certificate cert) {
        CertificateSubject subject = new CertificateSubject();
        Map<String, String> subjectDetails = parseDistinguishedName(cert.getSubjectDN().getName());
        // Attributes missing from the subject name leave the matching fields null.
        subject.setSurName(subjectDetails.get("SN"));
        subject.setGivenName(subjectDetails.get("GN"));
        subject.setFullName(subjectDetails.get("CN"));
        subject.setSerialNumber(subjectDetails.get("SERIALNUMBER"));
        subject.setCountry(subjectDetails.get("C"));
        return subject;
    }

    protected CertificateIssuer getIssuerDetails(X509Certificate cert) {
        CertificateIssuer issuer = new CertificateIssuer();
        Map<String, String> issuerDetails = parseDistinguishedName(cert.getIssuerDN().getName());
        issuer.setCountry(issuerDetails.get("C").toString());
        issuer.setState(issuerDetails.get("ST"));
        issuer.setLocality(issuerDetails.get("L"));
        issuer.setOrganization(issuerDetails.get("O"));
        issuer.setOrganizationalUnit(issuerDetails.get("OU"));
        issuer.setCommonName(issuerDetails.get("CN"));
        return issuer;
    }


}
