/*
 * Maps a named bill kind and its amount to dependent_bill_type, and Envers copies each change to
 * dependent_bill_type_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A kind of bill raised for a dependant, with its amount.
 */
@Audited
@AuditTable(value = "dependent_bill_type_history")
@Entity
@Table(name = "dependent_bill_type")
@SequenceGenerator(name = "generator", sequenceName = "dependent_bill_type_seq")
public class DependentBillType extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * This is a Double that is null when the column is empty, so any sum of amounts has to handle
     * null before unboxing.
     */
    private Double amount;

    @Column(name = "name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "amount")
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
}
