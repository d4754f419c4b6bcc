package com.evvifen.logic.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Client block of the invoice PDF.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ClientDTO {
    private String fullName;
    private String identification;
    private String emissionDate;
}
