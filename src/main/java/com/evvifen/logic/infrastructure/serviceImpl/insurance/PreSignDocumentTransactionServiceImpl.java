/*
 * Prepares a document transaction before signing. It turns the incoming pre-insured request into
 * an insured-document DTO, creates or updates the insured person, and loads the inclusive
 * insurance for the chosen prima along with its plan value, financial institution, insurance
 * company and branch. With those it generates an authorization file and a certificate file, saves
 * a financial account and a document transaction, and links both files to the transaction as
 * detail rows. It answers with the transaction id and a URL for each file; later steps need ids
 * produced by earlier ones.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.logic.data.DataFileDocumentSign;
import com.evvifen.logic.data.DocumentValue;
import com.evvifen.logic.dto.InsuredDocumentDTO;
import com.evvifen.logic.dto.PreInsuredDocumentDTO;
import com.evvifen.logic.entity.insurance.TBranch;
import com.evvifen.logic.entity.insurance.TDocumentInsurance;
import com.evvifen.logic.entity.insurance.TDocumentTransaction;
import com.evvifen.logic.entity.insurance.TFinancialAccount;
import com.evvifen.logic.entity.insurance.TFinancialInstitution;
import com.evvifen.logic.entity.insurance.TInclusiveInsurance;
import com.evvifen.logic.entity.insurance.TInsuranceCompany;
import com.evvifen.logic.entity.insurance.TInsuredPerson;
import com.evvifen.logic.infrastructure.service.insurance.BranchService;
import com.evvifen.logic.infrastructure.service.insurance.DocumentFileService;
import com.evvifen.logic.infrastructure.service.insurance.DocumentTransactionDetailService;
import com.evvifen.logic.infrastructure.service.insurance.DocumentTransactionService;
import com.evvifen.logic.infrastructure.service.insurance.FileDocumentService;
import com.evvifen.logic.infrastructure.service.insurance.FinancialAccountService;
import com.evvifen.logic.infrastructure.service.insurance.FinancialInstitutionService;
import com.evvifen.logic.infrastructure.service.insurance.InclusiveInsuranceService;
import com.evvifen.logic.infrastructure.service.insurance.InsuranceCompanyService;
import com.evvifen.logic.infrastructure.service.insurance.InsuredPersonService;
import com.evvifen.logic.infrastructure.service.insurance.LinkService;
import com.evvifen.logic.infrastructure.service.insurance.PlanTypeService;
import com.evvifen.logic.infrastructure.service.insurance.PreSignDocumentTransactionService;
import com.evvifen.logic.response.StampCustomResponse;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class PreSignDocumentTransactionServiceImpl implements PreSignDocumentTransactionService {

    //Servicio - Utils
    private final DocumentFileService documentFileService;

    //Servicio - Datos
    private final InsuredPersonService insuredPersonService;
    private final FinancialAccountService financialAccountService;
    private final DocumentTransactionService documentTransactionService;
    private final DocumentTransactionDetailService documentTransactionDetailService;
    private final InclusiveInsuranceService inclusiveInsuranceService;
    private final FinancialInstitutionService financialInstitutionService;
    private final InsuranceCompanyService insuranceCompanyService;
    private final BranchService branchService;
    private final PlanTypeService planTypeService;

    //Servicio - Storage
    private final FileDocumentService fileDocumentService;

    private final LinkService linkService;

    @Override
    public StampCustomResponse createStampCustomResponse(final PreInsuredDocumentDTO preInsuredDocumentDTO) {

        //Mapeo de objetos - InsuredDocumentDTO
        InsuredDocumentDTO insuredDocumentDTO = buildInsuredDocumentDTO(preInsuredDocumentDTO);

        insuredDocumentDTO.setAccountTypeId(1L);
        insuredDocumentDTO.setInsuredPartnerActive(false); // No existe socio-beneficiario datos.

        // The insured person is upserted by identification before the lookups below, so the saved
        // id is ready for the financial account.
        TInsuredPerson insuredPerson = insuredPersonService.createInsuredPerson(insuredDocumentDTO.getInsuredPerson());

        //Objetos de base de datos
        TInclusiveInsurance dataInclusiveInsurance = inclusiveInsuranceService.findInclusiveInsuranceByPrimaId(insuredDocumentDTO.getPrimaId()).get();
        Long financialInstitutionId = dataInclusiveInsurance.getFinancialInstitutionId();
        // Plan value is the sum of value times quotas over the insurance's plan types, and both
        // document generations receive it.
        double valuePlan = planTypeService.calculatePlanValue(dataInclusiveInsurance.getId());
        TFinancialInstitution dataFinancialInstitution = financialInstitutionService.getFinancialInstitutionById(financialInstitutionId).get();
        TInsuranceCompany dataInsuranceCompany = insuranceCompanyService.getInsuranceCompanyById(dataInclusiveInsurance.getInsuranceCompanyId()).get();
        TBranch dataBranch = branchService.findById(dataInclusiveInsurance.getBranchId()).get();

        //Buscando los documentos a firmar.
        DataFileDocumentSign dataDocumentSign = documentFileService.findDocumentsSign(insuredDocumentDTO);

        //Auxiliares para extraer document insurance de data document sign.
        TDocumentInsurance documentInsuranceAuthorization = dataDocumentSign.getDocumentInsuranceAuthorization();
        TDocumentInsurance documentInsuranceCertificate = dataDocumentSign.getDocumentInsuranceCertificate();

        //Documentos Generados
        String authorizationFileId = fileDocumentService.getDocumentFileId(insuredDocumentDTO, dataInclusiveInsurance, valuePlan, dataFinancialInstitution, dataInsuranceCompany, dataBranch, dataDocumentSign, dataDocumentSign.getFileDocumentAuthorization(), dataDocumentSign.getFrequencyId(), documentInsuranceAuthorization);
        String certificateFileId = fileDocumentService.getDocumentFileId(insuredDocumentDTO, dataInclusiveInsurance, valuePlan, dataFinancialInstitution, dataInsuranceCompany, dataBranch, dataDocumentSign, dataDocumentSign.getFileDocumentCertificate(), dataDocumentSign.getFrequencyId(), documentInsuranceCertificate);

        //Cuenta financiera
        TFinancialAccount financialAccountSaved = financialAccountService.saveFinancialAccount(insuredDocumentDTO, financialInstitutionId, insuredPerson.getId());
        TDocumentTransaction documentTransactionSaved = documentTransactionService.saveDocumentTransaction(insuredDocumentDTO, financialAccountSaved.getId(), 2, preInsuredDocumentDTO);

        //Documentos vinculados a Transacción de Documentos insurance
        documentTransactionDetailService.saveDocumentTransactionDetail(documentTransactionSaved.getId(), documentInsuranceAuthorization.getId(), authorizationFileId, documentInsuranceAuthorization.getTypeDocument());
        documentTransactionDetailService.saveDocumentTransactionDetail(documentTransactionSaved.getId(), documentInsuranceCertificate.getId(), certificateFileId, documentInsuranceCertificate.getTypeDocument());

        //Se crean DTO de documentos
        List<DocumentValue> listDocumentValue = List.of(
                createDocumentValue("Certificate", certificateFileId, "Documento de Certificado"),
                createDocumentValue("Authorization", authorizationFileId, "Documento de Autorización")
        );
        return new StampCustomResponse(documentTransactionSaved.getId(), listDocumentValue);
    }

    /**
     * Copies only the person, prima id and debit form number from the request; account type and
     * partner flag get fixed values.
     */
    private InsuredDocumentDTO buildInsuredDocumentDTO(PreInsuredDocumentDTO preInsuredDocumentDTO) {
        InsuredDocumentDTO dto = new InsuredDocumentDTO();
        dto.setInsuredPerson(preInsuredDocumentDTO.getInsuredPerson());
        dto.setPrimaId(preInsuredDocumentDTO.getPrimaId());
        dto.setNumberDebitForm(preInsuredDocumentDTO.getNumberDebitForm());
        dto.setAccountTypeId(1L);
        dto.setInsuredPartnerActive(false);
        return dto;
    }

    /**
     * The URL is built from the generated file id through the link service; the name and
     * description are fixed labels passed in by the caller.
     */
    private DocumentValue createDocumentValue(String name, String fileId, String description) {
        DocumentValue documentValue = new DocumentValue();
        documentValue.setName(name);
        documentValue.setDescription(description);
        documentValue.setUrlDocument(linkService.linkFilesDocs(fileId));
        return documentValue;
    }

}
