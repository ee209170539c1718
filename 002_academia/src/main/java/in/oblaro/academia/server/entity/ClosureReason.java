/*
 * Persists a closure reason code with a status string, audited into closure_reason_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A reason an enquiry is closed, by code, with its status.
 */
@Audited
@AuditTable("closure_reason_history")
@Entity
@Table(name = "closure_reason")
@SequenceGenerator(name = "generator", sequenceName = "closure_reason_seq")
public class ClosureReason extends BaseEntity {

    /**
     * No uniqueness is declared here, so the same reasonCode can be stored twice.
     */
    private String reasonCode;
    /**
     * The status is free text rather than a Boolean or an enum, so any string is stored as given,
     * and comparisons depend on exact spelling and case.
     */
    private String status;

    @Column(name = "reasonCode")
    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    @Column(name = "status")
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
