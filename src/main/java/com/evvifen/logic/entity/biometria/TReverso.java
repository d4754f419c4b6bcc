/*
 * JPA entity for t_reverso, reached through TIndicadores.reverso and saved with it by cascade.
 */
package com.evvifen.logic.entity.biometria;

import com.fasterxml.jackson.annotation.JsonAlias;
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
 * Back of the identity card. Every field is stored encrypted.
 */
@Data
@NoArgsConstructor
@Entity
@Table(name = "t_reverso")
public class TReverso {
    @JsonIgnore
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    @Column(columnDefinition = "TEXT")
    private String metadata;
    /**
     * Reads codigo_dactilar from JSON but writes codigoDactilar on output. TProcesada is
     * different: it keeps the snake_case name both ways.
     */
    @JsonAlias("codigo_dactilar")
    @Column(columnDefinition = "TEXT")
    private String codigoDactilar;
    @JsonAlias("codigo_dactilar_encontrado")
    @Column(columnDefinition = "TEXT")
    private String codigoDactilarEncontrado;
}
