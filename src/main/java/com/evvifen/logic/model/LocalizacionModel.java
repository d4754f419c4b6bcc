package com.evvifen.logic.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Where a visible signature goes: page (1-based) and the lower-left corner in PDF points.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LocalizacionModel {
    private int page;
    private float x;
    private float y;
}
