/*
 * Maps a hostel_cancellation_reason row as an itemCode and itemValue pair, with Envers copying
 * each change into hostel_cancellation_reason_history. It has the same shape as the checkout and
 * status-change reason tables.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A reason a hostel room allotment was cancelled. Listed by itemValue.
 */
@Audited
@AuditTable(value = "hostel_cancellation_reason_history")
@Entity
@Table(name = "hostel_cancellation_reason")
@SequenceGenerator(name = "generator", sequenceName = "hostel_cancellation_reason_seq")
public class HostelCancellationReason extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Both are plain strings with no declared uniqueness or length, so this mapping does not
     * prevent duplicate codes.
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
