package com.evvifen.logic.infrastructure.service.lhia;

public interface ChatService {
    /**
     * Returns the answer to the question, given the accompanying signs value.
     */
    String pregunta(String question, String signs);
}
