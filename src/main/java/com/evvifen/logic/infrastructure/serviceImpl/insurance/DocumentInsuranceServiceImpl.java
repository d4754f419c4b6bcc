/*
 * Manages insurance document records. It creates them, lists them with asset links, and runs the
 * authorization and certificate queries that DocumentFileServiceImpl depends on. It also pages a
 * view filtered by sign status and role. The endpoint-style methods wrap their results in
 * ApiResponse with HTTP 200, while the query methods return plain lists for other services.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.logic.dto.DocumentInsuranceDTO;
import com.evvifen.logic.entity.insurance.TDocumentInsurance;
import com.evvifen.logic.infrastructure.service.insurance.DocumentInsuranceService;
import com.evvifen.logic.infrastructure.service.insurance.LinkService;
import com.evvifen.logic.model.view.DocumentInsuranceView;
import com.evvifen.logic.repository.insurance.DocumentInsuranceDAO;
import com.evvifen.logic.repository.insurance.DocumentInsuranceVIewDAO;
import com.evvifen.utils.ApiResponse;

import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class DocumentInsuranceServiceImpl implements DocumentInsuranceService {

    private static final Logger log = LoggerFactory.getLogger(DocumentInsuranceServiceImpl.class);

    @Autowired
    private DocumentInsuranceDAO documentInsuranceDao;

    @Autowired
    private DocumentInsuranceVIewDAO documentInsuranceVIewDAO;

    @Autowired
    private LinkService linkService;


    @Override
    public Optional<TDocumentInsurance> findById(Long id) {
        return documentInsuranceDao.findById(id);
    }

    /**
     * Only the title and the upper-cased document type are set from the DTO. Name, version and PDF
     * file id are left unset on creation, and toUpperCase follows the JVM default locale.
     */
    @Override
    public ResponseEntity<?> saveDocumentInsurance(DocumentInsuranceDTO documentInsuranceDTO) {
        TDocumentInsurance dataCreate = new TDocumentInsurance();
        dataCreate.setTitle(documentInsuranceDTO.getTitle());
        dataCreate.setTypeDocument(documentInsuranceDTO.getTypeDocument().toUpperCase());
        TDocumentInsurance dataSave = documentInsuranceDao.save(dataCreate);
        return new ResponseEntity<>(ApiResponse.ok(dataSave, false), HttpStatus.OK);
    }

    /**
     * Loads every row and maps each one to a DTO. The DTO's URL comes from
     * LinkService.linkFilesAssets on the PDF file id, unlike the signing flow, which uses
     * linkFilesDocs. The list returned by Stream.toList is unmodifiable.
     */
    @Override
    public ResponseEntity<?> listDocumentInsurance() {
        List<DocumentInsuranceDTO> listData = documentInsuranceDao.findAll().stream().map(insurance -> {
            DocumentInsuranceDTO data = new DocumentInsuranceDTO();
            data.setTitle(insurance.getTitle());
            data.setTypeDocument(insurance.getTypeDocument());
            data.setNameFile(insurance.getNameFile());
            data.setVersionDocument(insurance.getVersionDocument());
            data.setUrlPDF(linkService.linkFilesAssets(insurance.getPdfFileId()));
            return data;
        }).toList();
        return new ResponseEntity<>(ApiResponse.ok(listData,false), HttpStatus.OK);
    }

    /**
     * DocumentFileServiceImpl treats any result size other than exactly one as no match.
     */
    @Override
    public List<TDocumentInsurance> findDocumentsByAuthorization(Boolean partnerActive, Long accountTypeId){
        return documentInsuranceDao.findDocumentsByAuthorization(partnerActive,accountTypeId);
    }

    /**
     * Arguments go to the DAO in this order: partner flag, prima frequency, then unemployment
     * flag.
     */
    @Override
    public List<TDocumentInsurance> findDocumentsByCertificate(Boolean partnerActive, Long primaFrequencyId,Boolean unemploymentActive){
        return documentInsuranceDao.findDocumentsByCertificate(partnerActive,primaFrequencyId,unemploymentActive);
    }

    /**
     * Filtering and paging are done in the DAO query. The whole Page, including its paging
     * metadata, is wrapped in the response body.
     */
    @Override
    public ResponseEntity<?> findDocumentInsuranceView(String signStatus, String role, Pageable pageable) {
        log.info("Buscando documentos por estado y rol {} {} con paginación {}", signStatus, role, pageable);
        Page<DocumentInsuranceView> infoDocInsurance = documentInsuranceVIewDAO.findByStatusAndRole(signStatus, role, pageable);
        return new ResponseEntity<>(ApiResponse.ok(infoDocInsurance,false), HttpStatus.OK);
    }

}
