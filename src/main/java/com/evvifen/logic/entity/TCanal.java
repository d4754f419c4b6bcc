/*
 * JPA entity for t_canal: a named channel with an active flag and a key generated by the database.
 */
package com.evvifen.logic.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@Entity
@Table(name = "t_canal")
public class TCanal {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    /**
     * A name longer than 70 characters does not fit the column.
     */
    @Column(length = 70)
    private String canal;
    /**
     * This is a boxed Boolean, so a row built with the no-argument constructor holds null here
     * until it is set.
     */
    private Boolean activo;

    /**
     * A new channel is always active.
     */
    public TCanal(String canal) {
        this.canal = canal;
        this.activo = true;
    }
}
