package com.evvifen.logic.data;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Body of /sign/just-stamp: when sign is true, name is stamped as signer at the stampSign
 * coordinates; each stampOption entry stamps its text at its coordinates.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RequestModelStampTest {
    private String base64;
    private String stampSign;
    private String name;
    private Boolean sign;
    private Map<String, String> stampOption;
}
