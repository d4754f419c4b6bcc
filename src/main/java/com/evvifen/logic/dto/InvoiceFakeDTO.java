package com.evvifen.logic.dto;

import lombok.Data;

/**
 * Amounts printed on the invoice PDF: unit value without tax, tax and total.
 */
@Data
public class InvoiceFakeDTO {
    private String title;
    private double unitValue;
    private double taxValue;
    private double totalValue;
}
