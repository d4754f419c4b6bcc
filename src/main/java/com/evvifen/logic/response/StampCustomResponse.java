/*
 * Groups a document transaction id with its list of document values, and Lombok adds accessors and
 * a no-argument constructor beside the explicit two-argument one.
 */
package com.evvifen.logic.response;

import com.evvifen.logic.data.DocumentValue;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class StampCustomResponse {
    public Long documentTransaction;
    public List<DocumentValue> listDocuments;

    public StampCustomResponse(Long documentTransaction, List<DocumentValue> listDocuments) {
        this.documentTransaction = documentTransaction;
        this.listDocuments = listDocuments;
    }
}
