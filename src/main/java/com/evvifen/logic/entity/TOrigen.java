/*
 * Maps t_origen rows that hold an origin name and an active flag, with audit columns from
 * Auditable. Both custom constructors check the name against the 70-character column width and
 * throw a CustomException with BAD_REQUEST before any field is set.
 */
package com.evvifen.logic.entity;

import com.evvifen.exceptions.CustomException;
import com.evvifen.utils.Auditable;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.http.HttpStatus;

@Data
@NoArgsConstructor
@Entity
@Table(name = "t_origen")
public class TOrigen extends Auditable<String> implements Serializable {

    private static final long serialVersionUID = 6411287513698571586L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    @Column(length = 70)
    private String origen;
    private Boolean activo;

    public TOrigen(String origen) {
        // A 70-character name passes and a 71-character one is rejected; a null name fails with a
        // NullPointerException at length().
        if(origen.length() > 70){
            throw new CustomException("El largo maximo del campo 'origen' es de 70 caracteres", HttpStatus.BAD_REQUEST);
        }
        this.origen = origen;
        // Without an explicit flag, a new origin starts active.
        this.activo = true;
    }

    public TOrigen(String origen, Boolean activo) {
        if(origen.length() > 70){
            throw new CustomException("El largo maximo del campo 'origen' es de 70 caracteres", HttpStatus.BAD_REQUEST);
        }
        this.origen = origen;
        this.activo = activo;
    }
}
