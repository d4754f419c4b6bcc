package com.evvifen.logic.data;

import com.evvifen.logic.entity.insurance.TDocumentInsurance;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The authorization and certificate templates chosen for a transaction, with the bytes of their
 * PDFs and the premium frequency they were chosen by.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DataFileDocumentSign {
    private TDocumentInsurance documentInsuranceAuthorization;
    private TDocumentInsurance documentInsuranceCertificate;
    private byte[] fileDocumentAuthorization;
    private byte[] fileDocumentCertificate;
    private Long frequencyId;
}
