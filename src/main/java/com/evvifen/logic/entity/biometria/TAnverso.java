/*
 * JPA entity for t_anverso. It is reached through TIndicadores.anverso and saved with it by
 * cascade.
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
 * Front of the identity card. Both fields are stored encrypted.
 */
@Data
@NoArgsConstructor
@Entity
@Table(name = "t_anverso")
public class TAnverso {
    @JsonIgnore
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    /**
     * TEXT columns, so the encrypted values fit without a length limit.
     */
    @Column(columnDefinition = "TEXT")
    private String identificacion;
    @Column(columnDefinition = "TEXT")
    private String metadata;
}
