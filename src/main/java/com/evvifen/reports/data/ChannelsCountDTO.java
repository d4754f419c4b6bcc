package com.evvifen.reports.data;

/**
 * Record count per channel; Long, so getValue can be null.
 */
public interface ChannelsCountDTO {
    String getChannel(); // Nombre del Canal
    Long getValue();     // Cantidad de registros
}
