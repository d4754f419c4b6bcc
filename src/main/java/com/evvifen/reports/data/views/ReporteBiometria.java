/*
 * Maps rows of the view_reporte_biometria_reporte database view to a read-only entity carrying
 * face-similarity scores, identity-document data and image fields; with @Immutable, Hibernate does
 * not write changes to loaded instances back.
 */
package com.evvifen.reports.data.views;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.annotations.Immutable;

@Data
@Entity
@Immutable
@AllArgsConstructor
@NoArgsConstructor
@Table(name = "view_reporte_biometria_reporte")
public class ReporteBiometria {

    /**
     * Each id must be unique in the view, since Hibernate treats rows sharing an id as one entity.
     */
    @Id
    @Column(name = "id")
    private Long id;

    /**
     * BigDecimal keeps the view's decimal scores exact rather than rounding them through double.
     */
    @Column(name = "rostro_similitud")
    private BigDecimal rostroSimilitud;

    @Column(name = "rostro_similitud_frontal")
    private BigDecimal rostroSimilitudFrontal;

    @Column(name = "rostro_similitud_selfie")
    private BigDecimal rostroSimilitudSelfie;

    @Column(name = "img_selfie")
    private String imgSelfie;

    /**
     * Dates are held as text, so nothing parses or validates them on load.
     */
    @Column(name = "fecha_nacimiento")
    private String fechaNacimiento;

    @Column(name = "identificacion")
    private String identificacion;

    @Column(name = "codigo_dactilar")
    private String codigoDactilar;

    @Column(name = "estado_civil")
    private String estadoCivil;

    @Column(name = "fecha_emision")
    private String fechaEmision;

    @Column(name = "nacionalidad")
    private String nacionalidad;

    @Column(name = "metadata")
    private String metadata;

    @Column(name = "codigo")
    private String codigo;

    @Column(name = "img_frontal")
    private String imgFrontal;

    @Column(name = "img_reverso")
    private String imgReverso;

    @Column(name = "intentos")
    private String intentos;

    @Column(name = "type")
    private String type;

    /**
     * Snake-case names yield Lombok accessors such as getSign_date.
     */
    @Column(name = "sign_date")
    private String sign_date;

    @Column(name = "nombre_completo")
    private String nombre_completo;

    @Column(name = "lugar_nacimiento")
    private String lugar_nacimiento;

}
