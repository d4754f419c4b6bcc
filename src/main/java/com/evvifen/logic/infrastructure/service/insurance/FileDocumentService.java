/*
 * Declares saving and fetching file-document entities by string id, fetching their content as an
 * HTTP response of bytes, and producing a document-file id from the insured document, insurance,
 * institution, company, branch, sign data, raw bytes, frequency and document.
 */
package com.evvifen.logic.infrastructure.service.insurance;

import com.evvifen.logic.data.DataFileDocumentSign;
import com.evvifen.logic.dto.InsuredDocumentDTO;
import com.evvifen.logic.entity.insurance.TBranch;
import com.evvifen.logic.entity.insurance.TDocumentInsurance;
import com.evvifen.logic.entity.insurance.TFileDocument;
import com.evvifen.logic.entity.insurance.TFinancialInstitution;
import com.evvifen.logic.entity.insurance.TInclusiveInsurance;
import com.evvifen.logic.entity.insurance.TInsuranceCompany;

import java.util.Optional;

import org.springframework.http.ResponseEntity;

public interface FileDocumentService {
    TFileDocument save(TFileDocument tFileDocument);
    Optional<TFileDocument> getFileById(String id);
    ResponseEntity<byte[]> getByteFileById(String id);
    /**
     * precioPlanSeleccionado is a primitive double and can't be null, while frequencyId is a boxed
     * Long and may be null.
     */
    String getDocumentFileId(InsuredDocumentDTO insuredDocumentDTO, TInclusiveInsurance tInclusiveInsurance, double precioPlanSeleccionado, TFinancialInstitution tFinancialInstitution, TInsuranceCompany tInsuranceCompany, TBranch tBranch, DataFileDocumentSign dataFileDocumentSign, byte[] documentBytes, Long frequencyId, TDocumentInsurance documentInsurance);
}
