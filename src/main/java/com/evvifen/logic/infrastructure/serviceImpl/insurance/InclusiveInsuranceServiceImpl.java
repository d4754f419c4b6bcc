/*
 * Serves inclusive-insurance catalogue data: a lookup by prima id passed straight to the
 * repository, and a listing that turns every record matching a document-insurance code into a
 * response DTO. The listing adds an asset URL built by the link service to each record. For each
 * of the record's prima types it also adds a frequency description fetched from the
 * prima-frequency service, then wraps the list in a 200 OK response.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.logic.dto.InclusiveInsuranceDTO;
import com.evvifen.logic.entity.insurance.TInclusiveInsurance;
import com.evvifen.logic.infrastructure.service.insurance.InclusiveInsuranceService;
import com.evvifen.logic.infrastructure.service.insurance.LinkService;
import com.evvifen.logic.infrastructure.service.insurance.PrimaFrequencyService;
import com.evvifen.logic.repository.insurance.InclusiveInsuranceDAO;
import com.evvifen.utils.ApiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class InclusiveInsuranceServiceImpl implements InclusiveInsuranceService {

    @Autowired
    private InclusiveInsuranceDAO inclusiveInsuranceDao;

    @Autowired
    private LinkService linkService;

    @Autowired
    private PrimaFrequencyService primaFrequencyService;

    @Override
    public Optional<TInclusiveInsurance> findInclusiveInsuranceByPrimaId(Long primaId) {
        // Returns the repository Optional unchanged; callers decide what an empty result means.
        return inclusiveInsuranceDao.findInclusiveInsuranceByPrimaId(primaId);
    }

    @Override
    public ResponseEntity<ApiResponse<?>> listInclusiveInsurance(String codeDocumentInsurance) {
        // Each record is copied field by field; an empty repository result gives an empty list,
        // still answered with 200 OK.
        final var listData = inclusiveInsuranceDao.listInclusiveInsuranceByCode(codeDocumentInsurance).stream()
                .map(inclusiveInsurance -> {
                    var data = new InclusiveInsuranceDTO();
                    data.setId(inclusiveInsurance.getId());
                    data.setTitle(inclusiveInsurance.getTitle());
                    data.setSubTitle(inclusiveInsurance.getSubTitle());
                    data.setCodeInsurance(inclusiveInsurance.getCodeInsurance());
                    data.setSubject(inclusiveInsurance.getSubject());
                    data.setInformationAdditional(inclusiveInsurance.getInformationAdditional());
                    data.setCodeDocumentInsurance(inclusiveInsurance.getCodeDocumentInsurance());
                    data.setStatus(inclusiveInsurance.getStatus());
                    // The stored banner file id becomes a full asset URL: the domain, then
                    // /v1/files/assets/, then the id.
                    data.setUrlImage(linkService.linkFilesAssets(inclusiveInsurance.getBannerFileId()));
                    data.setPlanTypes(inclusiveInsurance.getPlanTypes());

                    List<InclusiveInsuranceDTO.PrimaTypeDTO> primaTypes = new ArrayList<>();
                    inclusiveInsurance.getPrimaTypes().forEach(prima ->{
                        // One frequency lookup runs per prima type, so a record with three prima
                        // types issues three lookups.
                        var primaFrequency = primaFrequencyService.findById(prima.getPrimaFrequency());
                        var primaTypesItem = new InclusiveInsuranceDTO.PrimaTypeDTO();
                        primaTypesItem.setId(prima.getId());
                        primaTypesItem.setPrimaFrequency(prima.getPrimaFrequency());
                        primaTypesItem.setValue(prima.getValue());
                        // A frequency id with no match yields an empty description rather than
                        // failing the listing.
                        primaTypesItem.setDescription(primaFrequency.isPresent() ? primaFrequency.get().getDescription() : "");
                        primaTypes.add(primaTypesItem);
                    });

                    data.setPrimaTypes(primaTypes);
                    return data;
                })
                .toList();
        // Stream.toList returns an unmodifiable list, so the DTO list cannot be appended to
        // afterwards.
        return new ResponseEntity<>(ApiResponse.ok(listData, false), HttpStatus.OK);

    }
}
