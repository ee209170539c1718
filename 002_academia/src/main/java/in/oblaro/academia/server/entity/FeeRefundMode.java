/*
 * Stores a named refund mode and exposes the refunds that use it as an inverse, lazily loaded set,
 * with changes audited in fee_refund_modes_history.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "fee_refund_modes_history")
@Entity
@Table(name = "fee_refund_modes")
@SequenceGenerator(name = "generator", sequenceName = "fee_refund_modes_seq")
public class FeeRefundMode extends BaseEntity {

    private String refundModeName;
    private Set<FeeRefund> feeRefunds = new HashSet<FeeRefund>(0);


    @Column(name = "refundModeName", length = 200)
    public String getRefundModeName() {
        return this.refundModeName;
    }

    public void setRefundModeName(String refundModeName) {
        this.refundModeName = refundModeName;
    }

    /**
     * This set is read-only as far as the foreign key goes, since FeeRefund.feeRefundMode owns it,
     * and it has no cascade.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "feeRefundMode")
    public Set<FeeRefund> getFeeRefunds() {
        return this.feeRefunds;
    }

    public void setFeeRefunds(Set<FeeRefund> feeRefunds) {
        this.feeRefunds = feeRefunds;
    }
}
