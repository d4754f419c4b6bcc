package com.evvifen.logic.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Despite the names, key is the text to print and value its "page&x&y;..." coordinates.
 */
@Getter
@AllArgsConstructor
public class StampData {
    private String key;
    private String value;
}
