/*
 * Persists a single free-text remark per row, audited by Envers into its history table, with ids
 * from the sequence registered under the name "generator".
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A remark that can be put on an examination result.
 */
@Audited
@AuditTable(value = "examination_remark_history")
@Entity
@Table(name = "examination_remark")
@SequenceGenerator(name = "generator", sequenceName = "examination_remark_seq")
public class ExaminationRemark extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String remark;

    /**
     * No length is given, so the JPA default length of 255 applies when the schema is generated.
     */
    @Column(name = "remark")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
