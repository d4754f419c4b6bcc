/*
 * Offers a POST at v1/notify-sign/notify-temp that does no other work and always returns the fixed
 * text "ENVIADO".
 */
package com.evvifen.logic.controller;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "v1/notify-sign")
public class NotifySignController {

    @PostMapping("notify-temp")
    public String postNotify() {

        return "ENVIADO";
    }
}
