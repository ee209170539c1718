/*
 * Keeps code and value pairs with an ordering number and an active flag, each a plain column with
 * no logic between them.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * An agenda number for meeting follow-ups; item code and value, listed by sequence.
 */
@Audited
@AuditTable("agenda_number_csm_history")
@Entity
@Table(name = "agenda_number_csm")
@SequenceGenerator(name = "generator", sequenceName = "agenda_number_csm_seq")
public class AgendaNumber extends BaseEntity {

    private String itemCode;
    private String itemValue;
    /**
     * The sequence is only stored; lists come back in sequence order only if a query sorts by this
     * column.
     */
    private Integer sequence;
    /**
     * A Boolean wrapper, so a row may be active, inactive or null. Unboxing it to a primitive
     * throws a NullPointerException when it is null.
     */
    private Boolean isActive;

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

    @Column(name = "sequence")
    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    @Column(name = "isActive")
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }
}
