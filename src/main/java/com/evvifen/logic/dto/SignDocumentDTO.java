/*
 * Holds a signer's contact details, name parts and identification as strings.
 */
package com.evvifen.logic.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class SignDocumentDTO {
    private String email;
    private String numberPhone;
    private String firstName;
    private String lastNameFather;
    private String lastNameMother;
    private String identification;
}
