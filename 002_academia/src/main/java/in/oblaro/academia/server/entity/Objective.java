/*
 * Maps an objective a lesson plan can pick to a code-and-value pair in the objective table, with
 * revisions written by Envers to objective_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * An objective a lesson plan can pick.
 */
@Audited
@AuditTable(value = "objective_history")
@Entity
@Table(name = "objective")
@SequenceGenerator(name = "generator", sequenceName = "objective_seq")
public class Objective extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Both columns use JPA's default length, and this mapping does not make the code unique.
     */
    private String itemCode;
    private String itemValue;

    @Column(name = "itemCode")
    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    @Column(name = "itemValue")
    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }
}
