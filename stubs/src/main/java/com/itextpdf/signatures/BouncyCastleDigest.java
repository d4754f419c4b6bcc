package com.itextpdf.signatures;

import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

/**
 * Stands in for iText 7's {@code com.itextpdf.signatures.BouncyCastleDigest} (iText is AGPL and
 * not used here): digests computed by the BouncyCastle provider, which the callers register as
 * "BC".
 */
public class BouncyCastleDigest implements IExternalDigest {

    @Override
    public DigestCalculatorProvider getDigestCalculatorProvider() throws OperatorCreationException {
        return new JcaDigestCalculatorProviderBuilder().setProvider("BC").build();
    }
}
