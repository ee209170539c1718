/*
 * Records seats moved between two stage quotas: each row names the source quota, the target quota
 * and the number of seats moved. Rows are stored in prog_slctn_stage_trnsfr_seat and versioned by
 * Envers into prog_slctn_stage_trnsfr_seat_history. Both quota links point at the same entity type
 * and are required.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("prog_slctn_stage_trnsfr_seat_history")
@Entity
@Table(name = "prog_slctn_stage_trnsfr_seat")
@SequenceGenerator(name = "generator", sequenceName = "prog_slctn_stage_trnsfr_seat_seq")
public class ProgramSelectionStageTransferSeat extends VersionableEntity {

    private ProgramSelectionProcesStageQuota fromProgramSelectionStageQuota;
    private ProgramSelectionProcesStageQuota toProgramSelectionStageQuota;

    private Integer numberOfSeat;

    /**
     * Both links are lazy many-to-one joins, so several transfers may share the same source quota
     * or the same target quota.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fromProgramSelectionStageQuotaId", nullable = false)
    public ProgramSelectionProcesStageQuota getFromProgramSelectionStageQuota() {
        return fromProgramSelectionStageQuota;
    }

    public void setFromProgramSelectionStageQuota(ProgramSelectionProcesStageQuota fromProgramSelectionStageQuotaId) {
        this.fromProgramSelectionStageQuota = fromProgramSelectionStageQuotaId;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "toProgramSelectionStageQuotaId", nullable = false)
    public ProgramSelectionProcesStageQuota getToProgramSelectionStageQuota() {
        return toProgramSelectionStageQuota;
    }

    public void setToProgramSelectionStageQuota(ProgramSelectionProcesStageQuota toProgramSelectionStageQuotaId) {
        this.toProgramSelectionStageQuota = toProgramSelectionStageQuotaId;
    }

    /**
     * The property is numberOfSeat but the column is nmbrOfSeat. JPQL and criteria queries use the
     * property name, and native SQL uses the column name.
     */
    @Column(name = "nmbrOfSeat")
    public Integer getNumberOfSeat() {
        return numberOfSeat;
    }

    public void setNumberOfSeat(Integer nmbrOfSeat) {
        this.numberOfSeat = nmbrOfSeat;
    }
}
