package com.evvifen.logic.dto;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * What the document templates are chosen and stamped from: the insured person, the premium and
 * the debit account.
 */
@Data
@NoArgsConstructor
public class InsuredDocumentDTO {
    private InsuredPersonDTO insuredPerson;
    /**
     * Read only by the partner ("Conyuge") layouts.
     */
    private InsuredPersonDTO insuredPersonPartner;
    private Long primaId;
    private String numberDebitForm;
    private Long accountTypeId;
    private boolean insuredPartnerActive;
}
