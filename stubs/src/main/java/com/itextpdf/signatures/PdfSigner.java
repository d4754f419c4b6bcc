package com.itextpdf.signatures;

import com.itextpdf.kernel.pdf.PdfReader;
import com.itextpdf.kernel.pdf.StampingProperties;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfSignature;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfString;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Map;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.OperatorCreationException;

/**
 * Stands in for iText 7's {@code com.itextpdf.signatures.PdfSigner} (iText is AGPL and not used
 * here). OpenPDF writes the signature field and its appearance as an incremental update, and
 * BouncyCastle makes the detached CMS signature (adbe.pkcs7.detached) over the signed byte range.
 * Revocation data and timestamps are not supported: the callers pass null for them.
 */
public class PdfSigner {

    public enum CryptoStandard {
        CMS
    }

    private static final int DEFAULT_SIGNATURE_SIZE = 8192;

    private final PdfSignatureAppearance appearance;

    public PdfSigner(PdfReader reader, OutputStream outputStream, StampingProperties properties) throws IOException {
        PdfStamper stamper = PdfStamper.createSignature(reader.unwrap(), outputStream, '\0', null, properties.isAppendMode());
        this.appearance = new PdfSignatureAppearance(stamper.getSignatureAppearance());
    }

    public PdfSignatureAppearance getSignatureAppearance() {
        return appearance;
    }

    /**
     * Signs and writes the document, then closes the output stream. The signer's common name goes
     * into /Name and the current time into /M.
     */
    public void signDetached(IExternalDigest externalDigest, IExternalSignature externalSignature, Certificate[] chain,
                             Collection<?> crlList, Object ocspClient, Object tsaClient, int estimatedSize,
                             CryptoStandard sigtype) throws IOException, GeneralSecurityException {
        com.lowagie.text.pdf.PdfSignatureAppearance sap = appearance.prepare();
        X509Certificate signingCertificate = (X509Certificate) chain[0];
        int contentsSize = estimatedSize == 0 ? DEFAULT_SIGNATURE_SIZE : estimatedSize;

        PdfSignature dic = new PdfSignature(PdfName.ADOBE_PPKLITE, PdfName.ADBE_PKCS7_DETACHED);
        dic.setName(com.lowagie.text.pdf.PdfPKCS7.getSubjectFields(signingCertificate).getField("CN"));
        sap.setCryptoDictionary(dic);
        sap.setSignDate(Calendar.getInstance());
        sap.preClose(Map.of(PdfName.CONTENTS, contentsSize * 2 + 2));

        byte[] cms;
        try (InputStream data = sap.getRangeStream()) {
            CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
            generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(externalDigest.getDigestCalculatorProvider())
                    .build(externalSignature.getContentSigner(), signingCertificate));
            generator.addCertificates(new JcaCertStore(Arrays.asList(chain)));
            cms = generator.generate(new CMSProcessableByteArray(data.readAllBytes()), false).getEncoded();
        } catch (OperatorCreationException | CMSException e) {
            throw new GeneralSecurityException("No se pudo generar la firma CMS", e);
        }
        if (cms.length > contentsSize) {
            throw new IOException("La firma (" + cms.length + " bytes) no cabe en el espacio reservado (" + contentsSize + ")");
        }

        PdfDictionary update = new PdfDictionary();
        update.put(PdfName.CONTENTS, new PdfString(Arrays.copyOf(cms, contentsSize)).setHexWriting(true));
        sap.close(update);
    }
}
