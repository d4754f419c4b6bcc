/*
 * JPA mapping of t_request_info with an identity key generated by the database. Every other field
 * is a plain column with no default value.
 */
package com.evvifen.logic.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Audit record of one HTTP request.
 */
@Data
@NoArgsConstructor
@Entity
@Table(name = "t_request_info")
public class TRequestInfo {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String method;
    private String localIp;
    private String uri;
    private String remoteAddress;
    private String localName;
    /**
     * A TEXT column, so long values are stored without the default length limit.
     */
    @Column(columnDefinition = "TEXT")
    private String originNavigator;
    private String typeDevice;
    private Long executionTime;
    private Integer status;
    /**
     * This field is not filled automatically. The class does not extend Auditable and has no
     * auditing annotations, so whoever writes the row must set it.
     */
    private LocalDateTime createdAt;
}
