package com.evvifen.logic.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A plain text on a 0-based page, at (x, y) PDF points from the bottom left.
 */
@Getter
@AllArgsConstructor
public class StampCustom {
    private String information;
    private int page;
    private float x;
    private float y;
}
