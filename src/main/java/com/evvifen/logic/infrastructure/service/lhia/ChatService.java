package com.evvifen.logic.infrastructure.service.lhia;

public interface ChatService {
    /**
     * Returns the answer to the question asked by identificador.
     */
    String pregunta(String question, String identificador);
}
