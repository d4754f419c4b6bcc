/*
 * Declares lookups of insurance documents by id and by authorization or certificate criteria, plus
 * listing, saving and paged view queries answered as untyped HTTP responses.
 */
package com.evvifen.logic.infrastructure.service.insurance;

import com.evvifen.logic.dto.DocumentInsuranceDTO;
import com.evvifen.logic.entity.insurance.TDocumentInsurance;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Pageable;
import org.springframework.http.ResponseEntity;

public interface DocumentInsuranceService {

    Optional<TDocumentInsurance> findById(Long id);
    /**
     * The flags are boxed Booleans, so null may reach implementations besides true and false.
     */
    List<TDocumentInsurance> findDocumentsByAuthorization(Boolean partnerActive, Long accountTypeId);
    List<TDocumentInsurance> findDocumentsByCertificate(Boolean partnerActive, Long primaFrequencyId, Boolean unemploymentActive);
    ResponseEntity<?> listDocumentInsurance();

    ResponseEntity<?> saveDocumentInsurance(DocumentInsuranceDTO documentInsuranceDTO);

    /**
     * Paged through the given Pageable and filtered by sign status and role strings.
     */
    ResponseEntity<?> findDocumentInsuranceView(String signStatus, String role, Pageable pageable);

}
