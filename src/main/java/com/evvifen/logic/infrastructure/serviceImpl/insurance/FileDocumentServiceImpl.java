/*
 * Stores and serves generated document files. getDocumentFileId builds the stamp list from the
 * insured's data and the stamp map set for the document insurance, then has FirmaService stamp
 * that list onto the given file bytes. It saves the result as a new public PDF record in PENDING
 * status and returns its random UUID id. getByteFileById serves a stored file, using a content
 * type mapped from the type that was stored with it.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.logic.data.DataFileDocumentSign;
import com.evvifen.logic.dto.InsuredDocumentDTO;
import com.evvifen.logic.entity.insurance.TBranch;
import com.evvifen.logic.entity.insurance.TDocumentInsurance;
import com.evvifen.logic.entity.insurance.TFileDocument;
import com.evvifen.logic.entity.insurance.TFinancialInstitution;
import com.evvifen.logic.entity.insurance.TInclusiveInsurance;
import com.evvifen.logic.entity.insurance.TInsuranceCompany;
import com.evvifen.logic.infrastructure.service.biometria.FirmaService;
import com.evvifen.logic.infrastructure.service.insurance.FileDocumentService;
import com.evvifen.logic.infrastructure.service.insurance.StampDocumentService;
import com.evvifen.logic.model.StampData;
import com.evvifen.logic.repository.insurance.FileDocumentDAO;
import com.evvifen.utils.FileUtil;
import com.evvifen.utils.StampDocumentUtil;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class FileDocumentServiceImpl implements FileDocumentService {

    private final FileDocumentDAO fileDocumentDAO;
    private final FirmaService firmaService;
    private final StampDocumentService stampDocumentService;

    @Override
    public TFileDocument save(TFileDocument fileDocument){
        return  fileDocumentDAO.save(fileDocument);
    }

    @Override
    public ResponseEntity<byte[]> getByteFileById(String fileId){
        // Answers 404 when the id is unknown and 415 when FileUtil maps the stored content type to
        // null. Otherwise it returns the stored bytes with the mapped type.
        Optional<TFileDocument> documentFile = getFileById(fileId);
        if (documentFile.isPresent()) {
            HttpHeaders headers = new HttpHeaders();
            String fileType = FileUtil.determineFileType(documentFile.get().getContentType());

            if (fileType == null) {
                return new ResponseEntity<>(HttpStatus.UNSUPPORTED_MEDIA_TYPE); // 415 Unsupported Media Type
            }

            headers.setContentType(MediaType.parseMediaType(fileType));
            return new ResponseEntity<>(documentFile.get().getFile(), headers, HttpStatus.OK);
        }

        return new ResponseEntity<>(HttpStatus.NOT_FOUND);
    }

    @Override
    public Optional<TFileDocument> getFileById(String fileId){
        return fileDocumentDAO.findById(fileId);
    }

    @Override
    public String getDocumentFileId(InsuredDocumentDTO insuredDocumentDTO,
                                    TInclusiveInsurance dataInclusiveInsurance,
                                    double valuePlan,
                                    TFinancialInstitution dataFinancialInstitution,
                                    TInsuranceCompany dataInsuranceCompany,
                                    TBranch dataBranch,
                                    DataFileDocumentSign dataDocumentSign,
                                    byte[] fileDocument,
                                    Long frequencyId,
                                    TDocumentInsurance documentInsurance){
        // The stamp map is keyed by the document insurance id, so documentInsurance must not be
        // null.
        Map<String, Object> mapStamp = stampDocumentService.findDataMapByDocumentInsuranceId(
                documentInsurance.getId());
        List<StampData> listStampData = StampDocumentUtil.stampDocument(insuredDocumentDTO,
                documentInsurance, dataInclusiveInsurance, dataFinancialInstitution, dataInsuranceCompany,
                dataBranch, valuePlan, frequencyId, mapStamp);
        // Only the stamped output is stored. The original fileDocument bytes are not saved.
        byte[] stampedFile = firmaService.stampInformationDocuments(fileDocument, listStampData);
        TFileDocument fileTemp = createFileDocument(stampedFile);
        // The id is assigned in createFileDocument before the save, so the returned id does not
        // depend on what save returns.
        save(fileTemp);
        return fileTemp.getId();
    }

    private TFileDocument createFileDocument(byte[] stampedFile) {
        TFileDocument fileDocument = new TFileDocument();
        // The id is a random UUID string set here rather than generated by the database.
        fileDocument.setId(UUID.randomUUID().toString());
        fileDocument.setFile(stampedFile);
        fileDocument.setContentType("application/pdf");
        // New stamped files are marked public and PENDING, and are always typed as PDF whatever
        // bytes were stamped.
        fileDocument.setFilePublic(true);
        fileDocument.setFileStatus(TFileDocument.FileStatus.PENDING);
        return fileDocument;
    }

    public FileDocumentServiceImpl(
            FileDocumentDAO fileDocumentDAO,
            FirmaService firmaService,
            StampDocumentService stampDocumentService
    ) {
        this.fileDocumentDAO = fileDocumentDAO;
        this.firmaService = firmaService;
        this.stampDocumentService = stampDocumentService;
    }
}
