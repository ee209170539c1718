/*
 * Stores one reason a student is not detained, as a single text column in non_detention_reason,
 * and Envers copies each change into non_detention_reason_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A reason a student is not detained.
 */
@Audited
@AuditTable(value = "non_detention_reason_history")
@Entity
@Table(name = "non_detention_reason")
@SequenceGenerator(name = "generator", sequenceName = "non_detention_reason_seq")
public class NonDetentionReason extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Free text with JPA's default column length; no code-and-value split as in the sibling lookup
     * entities.
     */
    private String reason;

    @Column(name = "reason")
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
