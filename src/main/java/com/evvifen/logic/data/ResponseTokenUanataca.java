package com.evvifen.logic.data;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Token reply of the provider. Success is status 200 in the body.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResponseTokenUanataca {
    private Integer status;
    private String code;
    private Map<String, String> messages;
    private TokenData data;

    @Data
    @NoArgsConstructor
    public static class TokenData {
        private String tkn_token;
        private String tkn_fecha_vencimiento;
    }
}
