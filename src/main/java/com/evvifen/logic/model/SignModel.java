package com.evvifen.logic.model;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Text of the QR code printed in a visible signature.
 */
@Getter
@AllArgsConstructor
public class SignModel {
    private String fullName;
    private String reason;
    private String location;

    /**
     * One line per item, with the current date and time, e.g. "FIRMADO POR: JUAN PEREZ\nRAZON:
     * \nLOCALIZACION: \nFECHA: 2025-01-31 10:00:00".
     */
    public String getFullData() {
        String fecha = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        return "FIRMADO POR: " + fullName + "\nRAZON: " + reason + "\nLOCALIZACION: " + location + "\nFECHA: " + fecha;
    }
}
