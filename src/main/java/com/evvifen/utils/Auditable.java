/*
 * Gives each entity that extends it a created_date column, stamped by the auditing listener when
 * the row is first persisted.
 */
package com.evvifen.utils;

import jakarta.persistence.Column;
import jakarta.persistence.EntityListeners;
import jakarta.persistence.MappedSuperclass;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * Creation date of an entity, filled by Spring Data auditing (@EnableJpaAuditing).
 */
@Getter
@Setter
@MappedSuperclass
@EntityListeners(AuditingEntityListener.class)
public abstract class Auditable<U> {

    /**
     * updatable = false leaves this column out of UPDATE statements, so later saves cannot change
     * the creation time.
     */
    @CreatedDate
    @Column(name = "created_date", updatable = false)
    private LocalDateTime createdDate;
}
