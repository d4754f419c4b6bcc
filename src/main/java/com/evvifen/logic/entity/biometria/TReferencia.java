/*
 * JPA entity for t_referencia, reached through TMetadata.referencia and saved with it by cascade.
 */
package com.evvifen.logic.entity.biometria;

import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Reference data of the identity check. Both fields are stored encrypted.
 */
@Data
@NoArgsConstructor
@Entity
@Table(name = "t_referencia")
public class TReferencia {
    @JsonIgnore
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    /**
     * TEXT columns, so the encrypted values fit without a length limit.
     */
    @Column(columnDefinition = "TEXT")
    private String codigo_dactilar;
    @Column(columnDefinition = "TEXT")
    private String identificacion;
}
