package com.itextpdf.signatures;

import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;

/**
 * Stands in for iText 7's {@code com.itextpdf.signatures.IExternalSignature} (iText is AGPL and not
 * used here): what signs the CMS signed attributes in PdfSigner.
 */
public interface IExternalSignature {

    ContentSigner getContentSigner() throws OperatorCreationException;
}
