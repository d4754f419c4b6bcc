package com.itextpdf.signatures;

import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.OperatorCreationException;

/**
 * Stands in for iText 7's {@code com.itextpdf.signatures.IExternalDigest} (iText is AGPL and not
 * used here): where PdfSigner gets the digests of the signed bytes.
 */
public interface IExternalDigest {

    DigestCalculatorProvider getDigestCalculatorProvider() throws OperatorCreationException;
}
