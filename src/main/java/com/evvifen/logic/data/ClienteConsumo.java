package com.evvifen.logic.data;

import lombok.Data;

/**
 * A question to the chat service and who asks it.
 */
@Data
public class ClienteConsumo {
    private String question;
    private String identificador;
}
