/*
 * Keeps a thread-safe map of open STOMP sessions, from session id to the principal's name. The
 * connect handler adds entries and the disconnect handler removes them. getSessions gives other
 * beans the live map, so they see each change as it happens.
 */
package com.evvifen.WebSocket;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.extern.slf4j.Slf4j;
import org.springframework.context.event.EventListener;
import org.springframework.messaging.simp.SimpMessageHeaderAccessor;
import org.springframework.stereotype.Component;
import org.springframework.web.socket.messaging.SessionConnectedEvent;
import org.springframework.web.socket.messaging.SessionDisconnectEvent;

/**
 * Keeps the open STOMP sessions, keyed by session id, from Spring's connect and disconnect
 * events.
 */
@Slf4j
@Component
public class WebSocketEventListener {

    /**
     * ConcurrentHashMap lets the event handlers and readers use the map at the same time. It
     * rejects null keys and null values, which is why the connect handler checks both.
     */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    @EventListener
    public void handleWebSocketConnectListener(SessionConnectedEvent event) {
        String sessionId = SimpMessageHeaderAccessor.getSessionId(event.getMessage().getHeaders());
        // The session id comes from the message headers and can be missing; putting a null key
        // would throw.
        if (sessionId != null) {
            // Anonymous connections are stored with an empty name, because the map cannot hold
            // null.
            sessions.put(sessionId, event.getUser() != null ? event.getUser().getName() : "");
        }
        log.info("WEBSOCKET CONECTADO: {}", sessionId);
    }

    @EventListener
    public void handleWebSocketDisconnectListener(SessionDisconnectEvent event) {
        // Removing an id that was never stored does nothing.
        sessions.remove(event.getSessionId());
        log.info("WEBSOCKET DESCONECTADO: {}", event.getSessionId());
    }

    /**
     * Returns the live map, not a copy, so callers see later changes and can also change it.
     */
    public Map<String, String> getSessions() {
        return sessions;
    }
}
