package com.itextpdf.signatures;

import java.security.PrivateKey;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Stands in for iText 7's {@code com.itextpdf.signatures.PrivateKeySignature} (iText is AGPL and
 * not used here). A hash name such as "SHA256" and an RSA key give SHA256withRSA, computed by the
 * named JCA provider.
 */
public class PrivateKeySignature implements IExternalSignature {

    private final PrivateKey pk;
    private final String hashAlgorithm;
    private final String provider;

    public PrivateKeySignature(PrivateKey pk, String hashAlgorithm, String provider) {
        this.pk = pk;
        this.hashAlgorithm = hashAlgorithm;
        this.provider = provider;
    }

    @Override
    public ContentSigner getContentSigner() throws OperatorCreationException {
        return new JcaContentSignerBuilder(hashAlgorithm + "with" + pk.getAlgorithm()).setProvider(provider).build(pk);
    }
}
