/*
 * Bundles an insured person with an id, a debit form number, a notify type and two string
 * identifiers; Lombok supplies the accessors.
 */
package com.evvifen.logic.dto;

import com.evvifen.logic.entity.insurance.TDocumentTransaction;

import lombok.Data;

@Data
public class PreInsuredDocumentDTO {
    private InsuredPersonDTO InsuredPerson;
    private Long primaId;
    private String numberDebitForm;
    private TDocumentTransaction.NotifyType notifyType;
    private String conversationId;
    private String uuid;
}
