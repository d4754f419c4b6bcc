/*
 * Declares one lookup that produces the data of the files to sign from an insured-document DTO.
 */
package com.evvifen.logic.infrastructure.service.insurance;

import com.evvifen.logic.data.DataFileDocumentSign;
import com.evvifen.logic.dto.InsuredDocumentDTO;

public interface DocumentFileService {

    DataFileDocumentSign findDocumentsSign(InsuredDocumentDTO insuredDocumentDTO);

}
