/*
 * Reads the stamp record for a document insurance id through the DAO and exposes its JSON data.
 * The single-value lookup builds on the map lookup, which builds on the record lookup. A missing
 * record always ends in a RuntimeException rather than an empty result.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.logic.entity.insurance.TStampDocument;
import com.evvifen.logic.infrastructure.service.insurance.StampDocumentService;
import com.evvifen.logic.repository.insurance.StampDocumentDAO;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class StampDocumentServiceImpl implements StampDocumentService{

    private final StampDocumentDAO stampDocumentDAO;

    @Override
    public void listDocumentStamp() {

    }

    @Override
    public String findValueStringByDocumentInsuranceId(Long documentInsuranceId, String key) {
        // The record lookup throws before any key check when no stamp row exists for the id.
        Map<String, Object> dataMap = findDataMapByDocumentInsuranceId(documentInsuranceId);
        // Returns null both when the key is absent and when it maps to null; a non-null value of
        // any type comes back through its toString form.
        if(dataMap.containsKey(key) &&  dataMap.get(key) != null){
            return dataMap.get(key).toString();
        }
        return null;
    }

    @Override
    public Map<String, Object> findDataMapByDocumentInsuranceId(Long documentInsuranceId) {
        return findByDocumentInsuranceId(documentInsuranceId).getJsonData();
    }

    @Override
    public TStampDocument findByDocumentInsuranceId(Long documentInsuranceId) {
        return stampDocumentDAO.findByDocumentInsuranceId(documentInsuranceId)
                .orElseThrow(() -> new RuntimeException("Document not found with ID: " + documentInsuranceId));
    }

    public StampDocumentServiceImpl(final StampDocumentDAO stampDocumentDAO) {
        this.stampDocumentDAO = stampDocumentDAO;
    }
}
