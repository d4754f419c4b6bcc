package com.evvifen;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.time.Instant;
import java.util.Date;

import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Signing certificates for the tests: a self-signed RSA certificate whose subject is the signer's
 * name and which carries the identification in an extension (as the extractor looks for it),
 * packed into a PKCS#12 key store.
 */
public final class TestCertificates {

    private TestCertificates() {
    }

    /** PKCS#12 bytes of a key and a certificate for NAME and IDENTIFICATION, valid from notBefore to notAfter. */
    public static byte[] p12(String name, String identification, String password, Instant notBefore, Instant notAfter) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        X500Name subject = new X500Name("CN=" + name + ", SERIALNUMBER=" + identification + ", C=EC");
        var builder = new JcaX509v3CertificateBuilder(subject, BigInteger.valueOf(System.nanoTime()), Date.from(notBefore), Date.from(notAfter), subject, keys.getPublic());
        builder.addExtension(new org.bouncycastle.asn1.ASN1ObjectIdentifier("1.3.6.1.4.1.47286.102.3.1"), false, new DERUTF8String(identification));
        X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("firma", keys.getPrivate(), password.toCharArray(), new Certificate[]{certificate});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        store.store(out, password.toCharArray());
        return out.toByteArray();
    }

    /** A certificate valid from yesterday for a year. */
    public static byte[] p12(String name, String identification, String password) throws Exception {
        Instant now = Instant.now();
        return p12(name, identification, password, now.minus(Duration.ofDays(1)), now.plus(Duration.ofDays(365)));
    }
}
