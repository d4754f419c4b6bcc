/*
 * Gathers an authorization document and a certificate document, together with their PDF bytes, for
 * signing. findDocumentsSign reads the prima type and queries DocumentInsuranceService for each
 * kind, using fields from both the DTO and the prima type. It then loads each PDF through
 * FileService. Any missing piece makes it return null instead of throwing.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.logic.data.DataFileDocumentSign;
import com.evvifen.logic.dto.InsuredDocumentDTO;
import com.evvifen.logic.entity.insurance.TDocumentInsurance;
import com.evvifen.logic.entity.insurance.TPrimaType;
import com.evvifen.logic.infrastructure.service.insurance.DocumentFileService;
import com.evvifen.logic.infrastructure.service.insurance.DocumentInsuranceService;
import com.evvifen.logic.infrastructure.service.insurance.FileService;
import com.evvifen.logic.infrastructure.service.insurance.PrimaTypeService;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DocumentFileServiceImpl implements DocumentFileService {

    @Autowired
    private PrimaTypeService primaTypeService;

    @Autowired
    private DocumentInsuranceService documentInsuranceService;

    @Autowired
    private FileService fileService;

    /**
     * Returns null in every failure case: null input, an unknown prima type, anything other than
     * exactly one authorization match and one certificate match, or a missing file. Example: two
     * authorization matches and one certificate match return null without loading any file.
     */
    @Override
    public DataFileDocumentSign findDocumentsSign(InsuredDocumentDTO insuredDocumentDTO) {
        if (insuredDocumentDTO == null) {
            return null;
        }

        // Extraer datos de InsuredDocumentDTO
        Long primaId = insuredDocumentDTO.getPrimaId();
        boolean partnerActive = insuredDocumentDTO.isInsuredPartnerActive();
        Long accountType = insuredDocumentDTO.getAccountTypeId();

        // Obtener el TPrimaType correspondiente
        Optional<TPrimaType> primaTypeOptional = primaTypeService.findById(primaId);
        if (primaTypeOptional.isEmpty()) {
            return null;
        }

        TPrimaType primaType = primaTypeOptional.get();
        // The unemployment flag comes from the prima type's inclusive insurance and filters only
        // the certificate query. The authorization query uses the partner flag and the account
        // type instead.
        Boolean unemploymentActive = primaType.getInclusiveInsurance().getUnemploymentActive();

        Long frequencyId = primaType.getPrimaFrequency();

        // Consultar documentos
        List<TDocumentInsurance> documentsAuthorization = documentInsuranceService.findDocumentsByAuthorization(partnerActive, accountType);
        List<TDocumentInsurance> documentsCertificate = documentInsuranceService.findDocumentsByCertificate(partnerActive, frequencyId, unemploymentActive);

        if (documentsAuthorization.size() == 1 && documentsCertificate.size() == 1) {
            TDocumentInsurance documentInsuranceAuthorization = documentsAuthorization.get(0);
            TDocumentInsurance documentInsuranceCertificate = documentsCertificate.get(0);

            Optional<byte[]> fileAuthorization = getFileContent(documentInsuranceAuthorization.getPdfFileId());
            Optional<byte[]> fileCertificate = getFileContent(documentInsuranceCertificate.getPdfFileId());

            // Both files must exist; an authorization PDF on its own is not enough.
            if (!fileAuthorization.isEmpty() && !fileCertificate.isEmpty()) {
                return new DataFileDocumentSign(
                        documentInsuranceAuthorization,
                        documentInsuranceCertificate,
                        fileAuthorization.get(),
                        fileCertificate.get(),
                        frequencyId);
            }

            return null;
        }

        return null;
    }

    // Método de ayuda para obtener el contenido del archivo
    private Optional<byte[]> getFileContent(String fileId) {
        return fileService.getFileById(fileId)
                .map(file -> file.getFile());
    }
}
