/*
 * Stores one reason as a pair of an item code and a display value, both plain text. The table and
 * history table names drop the CSM suffix that the class name carries.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A reason an admission is made inactive; item code and value.
 */
@Audited
@AuditTable("admission_inactive_reason_history")
@Entity
@Table(name = "admission_inactive_reason")
@SequenceGenerator(name = "generator", sequenceName = "admission_inactive_reason_seq")
public class AdmissionInactiveReasonCSM extends BaseEntity {

    /**
     * itemCode is not marked unique here, so a lookup by code should expect more than one match.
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
