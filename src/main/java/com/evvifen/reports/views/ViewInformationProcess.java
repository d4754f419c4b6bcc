/*
 * Maps the read-only database view view_information_process to a Hibernate entity keyed by
 * biometric_code, holding biometric and signing timestamps, a sign state and an internal code.
 * @Immutable stops Hibernate from issuing updates, and Lombok generates the accessors and both
 * constructors.
 */
package com.evvifen.reports.views;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.hibernate.annotations.Immutable;

@Data
@Entity
@Immutable
@Table(name = "view_information_process")
@AllArgsConstructor
@NoArgsConstructor
public class ViewInformationProcess {
    @Id
    @Column(name = "biometric_code")
    private String biometricCode;
    @Column(name = "biometric_date")
    private LocalDateTime biometricDate;
    @Column(name = "sign_date")
    private LocalDateTime signDate;
    /**
     * The property is named estateSign although its column is state_sign, so queries by property
     * name must use estateSign.
     */
    @Column(name = "state_sign")
    private String estateSign;
    @Column(name = "codigo_interno_tws")
    private String codigoInternoTws;
}
