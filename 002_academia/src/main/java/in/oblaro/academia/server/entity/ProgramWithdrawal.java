/*
 * Subtype of AbstractCommonCompletion for a withdrawal from a program; it adds a coded reason and
 * an end date. Its own columns live in program_withdrawals, where the completionId column is the
 * primary key shared with the parent row.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("program_withdrawals_history")
@Entity
@Table(name="program_withdrawals")
@PrimaryKeyJoinColumn(name = "completionId")
public class ProgramWithdrawal extends AbstractCommonCompletion {

    private ProgramWithdrawalReason reason;
    private Date tillDate;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "reasonId")
    public ProgramWithdrawalReason getReason() {
        return reason;
    }

    public void setReason(ProgramWithdrawalReason reason) {
        this.reason = reason;
    }

    public Date getTillDate() {
        return tillDate;
    }

    public void setTillDate(Date tillDate) {
        this.tillDate = tillDate;
    }
}
