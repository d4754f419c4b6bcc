package com.evvifen.logic.model;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A text stamp: name (and date, which may be null) on a 0-based page, at (x, y) PDF points from
 * the bottom left.
 */
@Getter
@AllArgsConstructor
public class Stamp {
    private String name;
    private LocalDateTime date;
    private int page;
    private float x;
    private float y;
}
