/*
 * Turns request date text into LocalDateTime by trying three formats in turn and rejecting
 * anything else with a 400 CustomException. It also converts java.util.Date to local time.
 */
package com.evvifen.utils;

import com.evvifen.exceptions.CustomException;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;

import org.springframework.http.HttpStatus;

public class DateUtil {

    private static final DateTimeFormatter FORMATO_FECHA_HORA = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Accepts "yyyy-MM-dd HH:mm:ss", ISO "yyyy-MM-ddTHH:mm[:ss]" and "yyyy-MM-dd" (start of that
     * day). Anything else is a 400.
     */
    public static LocalDateTime getLocalDateTimeFromString(String fecha) {
        // A null value skips every attempt and goes straight to the 400.
        if (fecha != null) {
            String valor = fecha.trim();
            try {
                // The space-separated pattern is tried first; a value with a T fails here and
                // falls through to the ISO parse.
                return LocalDateTime.parse(valor, FORMATO_FECHA_HORA);
            } catch (DateTimeParseException ignored) {
            }
            try {
                // ISO_LOCAL_DATE_TIME needs the T and allows seconds and fractions of a second to
                // be left out.
                return LocalDateTime.parse(valor);
            } catch (DateTimeParseException ignored) {
            }
            try {
                // A bare date is accepted last and becomes midnight of that day.
                return LocalDate.parse(valor).atStartOfDay();
            } catch (DateTimeParseException ignored) {
            }
        }
        // The message quotes the value as received, untrimmed, or "null".
        throw new CustomException("La fecha '" + fecha + "' no es válida, use el formato yyyy-MM-dd HH:mm:ss", HttpStatus.BAD_REQUEST);
    }

    public static LocalDateTime convertDateToLocalDateTime(Date date) {
        // Uses the JVM's default zone, so hosts with different zones give different wall times; a
        // null date throws NullPointerException.
        return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }
}
