package com.evvifen.logic.data;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Reply of the provider to a signature request; data is passed on as received. Success is status
 * 200 in the body.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResponseFirmaUanataca {
    private Integer status;
    private String code;
    private Map<String, String> messages;
    private Object data;
}
