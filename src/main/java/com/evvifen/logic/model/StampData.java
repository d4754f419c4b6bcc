package com.evvifen.logic.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The text to print and its "page&x&y;..." coordinates.
 */
@Getter
@AllArgsConstructor
public class StampData {
    private String text;
    private String coordinates;
}
