/*
 * Answers a chat question posted as JSON to lhia/pregunta. The question and identifier go to the
 * chat service, and its raw text reply is then tried as an insurance-request payload. If it
 * parses, the response carries "OK" plus the parsed object; otherwise the raw answer becomes the
 * reply text with no content.
 */
package com.evvifen.logic.controller;

import com.evvifen.logic.data.ClienteConsumo;
import com.evvifen.logic.data.RespuestaRobot;
import com.evvifen.logic.infrastructure.service.lhia.ChatService;
import com.evvifen.logic.response.SolicitudSeguroResponse;
import com.evvifen.utils.JsonValidatorUtil;

import java.util.Optional;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("lhia")

public class LhiaController {

    @Autowired
    private ChatService chatService;

    @PostMapping(value = "/pregunta",  consumes = "application/json; charset=UTF-8")
    @CrossOrigin
    public RespuestaRobot pregunta(@RequestBody ClienteConsumo cliente) throws Exception {
        log.info("request {}", cliente);
        RespuestaRobot robot = new RespuestaRobot();
        String answer = chatService.pregunta(cliente.getQuestion(),cliente.getIdentificador());
        // An empty Optional means the answer is plain text rather than a request payload, so the
        // method falls through to returning the answer itself.
        Optional<SolicitudSeguroResponse> dataResponse = JsonValidatorUtil.parsearSolicitudSeguro(answer);
        if (dataResponse.isPresent()) {
            robot.setRespuesta("OK");
            robot.setContent(dataResponse.get());
            return robot;
        }
        robot.setRespuesta(answer);
        robot.setContent(null);
        return robot;

    }


}
