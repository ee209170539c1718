/*
 * Audited link row that ties a finance hold to a program batch seat configuration, a batch period
 * configuration and an academy location, together with the user who created it. Each association
 * is a lazy many-to-one whose join column sets no not-null rule, so any of them may be left null
 * in a row. Several rows can point at the same hold, letting one hold cover many seat, period and
 * location combinations.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("finance_hold_prog_batch_seat_config_history")
@Entity
@Table(name = "finance_hold_prog_batch_seat_config")
@SequenceGenerator(name = "generator", sequenceName = "finance_hold_prog_batch_seat_seq")
public class FinanceHoldProgBatchSeatConfig extends BaseEntity{

    private FinanceHold financeHold;
    private ProgramBatchSeatConfiguration progBatchSeatConfig;
    private ProgramBatchPeriodConfiguration progBatchPeriodConfig;
    private User createdBy;
    private AcademyLocation academyLocation;

    /**
     * Loaded lazily, so reading it after the persistence session has closed needs the hold to have
     * been fetched beforehand.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "financeHoldId")
    public FinanceHold getFinanceHold() {
        return financeHold;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programBatchSeatConfigId")
    public ProgramBatchSeatConfiguration getProgBatchSeatConfig() {
        return progBatchSeatConfig;
    }

    public void setFinanceHold(FinanceHold financeHold) {
        this.financeHold = financeHold;
    }

    public void setProgBatchSeatConfig(ProgramBatchSeatConfiguration progBatchSeatConfig) {
        this.progBatchSeatConfig = progBatchSeatConfig;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "createdBy")
    public User getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(User createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Stored independently of the seat configuration, so the two references are not checked
     * against each other here.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programBatchPeriodConfigId")
    public ProgramBatchPeriodConfiguration getProgBatchPeriodConfig() {
        return progBatchPeriodConfig;
    }

    public void setProgBatchPeriodConfig(ProgramBatchPeriodConfiguration progBatchPeriodConfig) {
        this.progBatchPeriodConfig = progBatchPeriodConfig;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }
}
