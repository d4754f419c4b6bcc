package com.evvifen.logic.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The provider token of one sign-in, kept encrypted under the jti of the sign-in token.
 */
@Data
@NoArgsConstructor
@Entity
@Table(name = "t_auth")
public class TAuth {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String jti;
    @Column(columnDefinition = "TEXT")
    private String token;

    public TAuth(String jti, String token) {
        this.jti = jti;
        this.token = token;
    }
}
