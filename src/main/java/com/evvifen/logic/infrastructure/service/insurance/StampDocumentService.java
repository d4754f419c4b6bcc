/*
 * Declares reading stamp settings for an insurance document, as one string value by key, as a
 * whole map, or as an entity.
 */
package com.evvifen.logic.infrastructure.service.insurance;

import com.evvifen.logic.entity.insurance.TStampDocument;

import java.util.Map;

public interface StampDocumentService {
    public void listDocumentStamp();

    String findValueStringByDocumentInsuranceId(Long documentInsuranceId, String key);

    Map<String, Object>  findDataMapByDocumentInsuranceId(Long documentInsuranceId);

    TStampDocument findByDocumentInsuranceId(Long documentInsuranceId);
}
