/*
 * Reports over GET ws/websocket/info how many WebSocket sessions the shared event listener
 * currently holds, as a one-line text message.
 */
package com.evvifen.logic.controller;

import com.evvifen.WebSocket.WebSocketEventListener;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "ws")
public class WebSocketInfoController {

    @Autowired
    private WebSocketEventListener webSocketEventListener;

    @GetMapping("/websocket/info")
    public String getActiveWebSocketConnections() {
        // For example, three held sessions give "Total active web socket sessions: 3".
        return "Total active web socket sessions: " + webSocketEventListener.getSessions().size();
    }

}
