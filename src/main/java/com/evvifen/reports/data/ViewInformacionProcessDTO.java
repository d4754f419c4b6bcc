/*
 * Carries a process record's biometric, signing and channel data; Lombok's all-args constructor
 * takes these fields in declaration order.
 */
package com.evvifen.reports.data;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ViewInformacionProcessDTO {

    private String biometricCode;
    private LocalDateTime biometricDate;
    private LocalDateTime signDate;
    private String estateSign;
    private String channel;

}
