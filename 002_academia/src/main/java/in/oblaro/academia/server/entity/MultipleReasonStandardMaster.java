package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A one-row setting: Whether a request may give several reasons at once. The flag is held in code.
 */
@Audited
@AuditTable(value = "multiplereason_history")
@Entity
@Table(name = "multipleReason")
@SequenceGenerator(name = "generator", sequenceName = "multiplereason_seq")
public class MultipleReasonStandardMaster extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Boolean code;

    @Column(name = "code")
    public Boolean getCode() {
        return code;
    }

    public void setCode(Boolean code) {
        this.code = code;
    }
}
