/*
 * Middle node of the biometric result. It links one front, one back and one metadata record
 * through anverso_id, reverso_id and metadata_id. With CascadeType.ALL, saving or removing this
 * row does the same to all three.
 */
package com.evvifen.logic.entity.biometria;

import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@Entity
@Table(name = "t_indicadores")
public class TIndicadores {
    @JsonIgnore
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    /**
     * The links are optional in the mapping, so when a callback lacks a part, the join column is
     * left null.
     */
    @OneToOne(cascade = CascadeType.ALL)
    @JoinColumn(name = "anverso_id")
    private TAnverso anverso;
    @OneToOne(cascade = CascadeType.ALL)
    @JoinColumn(name = "reverso_id")
    private TReverso reverso;
    @OneToOne(cascade = CascadeType.ALL)
    @JoinColumn(name = "metadata_id")
    private TMetadata metadata;
}
