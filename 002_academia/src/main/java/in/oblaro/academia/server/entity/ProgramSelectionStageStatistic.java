/*
 * Persists one row of counts per selection-process stage and stage quota in
 * program_slctn_stage_statistics, and Hibernate Envers copies each change into
 * program_slctn_stage_statistics_history. The class holds state only: values go in and out through
 * the getters and setters, and every mapping annotation sits on a getter. All four associations
 * are lazy many-to-one joins. Reading one after the persistence session has closed, without having
 * touched it before, fails with a lazy-initialization error.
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
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable("program_slctn_stage_statistics_history")
@Entity
@Table(name = "program_slctn_stage_statistics")
@SequenceGenerator(name = "generator", sequenceName = "program_slctn_stage_statistics_seq")
public class ProgramSelectionStageStatistic extends VersionableEntity {

    /**
     * The stage and stage-quota links are both required. Their join columns are declared nullable
     * = false, so a statistic needs both set before it is inserted.
     */
    private ProgramSelectionProcessStage programSelectionProcessStage;
    private ProgramSelectionProcesStageQuota programSelectionProcesStageQuota;
    /**
     * The counts use Long wrappers, not long, so a column that was never set reads back as null
     * rather than 0. Callers that sum or compare these values must handle null first.
     */
    private Long numberOfApplication;
    private Long numberOfSelectedStudents;
    private Long numberOfStudentsInWaitList;
    private Long numberOfStudentsRejected;
    private Long numberOfStudentsWithdrawn;
    private Long numberOfStudentsReplaced;
    private Long violation;
    private Quota quota;
    private QuotaType quotaType;
    private Integer minSeat;
    private Integer maxSeat;


    /**
     * LAZY fetch means the stage is loaded through a proxy on first access, not together with the
     * statistic row.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programSelectionProcessStageId", nullable = false)
    public ProgramSelectionProcessStage getProgramSelectionProcessStage() {
        return programSelectionProcessStage;
    }

    public void setProgramSelectionProcessStage(ProgramSelectionProcessStage programSelectionProcessStage) {
        this.programSelectionProcessStage = programSelectionProcessStage;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programSelectionProcStageQuota", nullable = false)
    public ProgramSelectionProcesStageQuota getProgramSelectionProcesStageQuota() {
        return programSelectionProcesStageQuota;
    }

    public void setProgramSelectionProcesStageQuota(ProgramSelectionProcesStageQuota programSelectionProcesStageQuota) {
        this.programSelectionProcesStageQuota = programSelectionProcesStageQuota;
    }

    @Column(name = "numberOfApplication")
    public Long getNumberOfApplication() {
        return numberOfApplication;
    }

    public void setNumberOfApplication(Long numberOfApplication) {
        this.numberOfApplication = numberOfApplication;
    }

    @Column(name = "numberOfSelectedStudents")
    public Long getNumberOfSelectedStudents() {
        return numberOfSelectedStudents;
    }

    public void setNumberOfSelectedStudents(Long numberOfSelectedStudents) {
        this.numberOfSelectedStudents = numberOfSelectedStudents;
    }

    @Column(name = "numberOfStudentsInWaitList")
    public Long getNumberOfStudentsInWaitList() {
        return numberOfStudentsInWaitList;
    }

    public void setNumberOfStudentsInWaitList(Long numberOfStudentsInWaitList) {
        this.numberOfStudentsInWaitList = numberOfStudentsInWaitList;
    }

    @Column(name = "numberOfStudentsRejected")
    public Long getNumberOfStudentsRejected() {
        return numberOfStudentsRejected;
    }

    public void setNumberOfStudentsRejected(Long numberOfStudentsRejected) {
        this.numberOfStudentsRejected = numberOfStudentsRejected;
    }

    @Column(name = "numberOfStudentsWithdrawn")
    public Long getNumberOfStudentsWithdrawn() {
        return numberOfStudentsWithdrawn;
    }

    public void setNumberOfStudentsWithdrawn(Long numberOfStudentsWithdrawn) {
        this.numberOfStudentsWithdrawn = numberOfStudentsWithdrawn;
    }

    @Column(name = "numberOfStudentsReplaced")
    public Long getNumberOfStudentsReplaced() {
        return numberOfStudentsReplaced;
    }

    public void setNumberOfStudentsReplaced(Long numberOfStudentsReplaced) {
        this.numberOfStudentsReplaced = numberOfStudentsReplaced;
    }

    @Column(name = "violation")
    public Long getViolation() {
        return violation;
    }

    public void setViolation(Long violation) {
        this.violation = violation;
    }

    /**
     * quota is the only association here without nullable = false. A statistic may therefore have
     * no Quota attached, while its QuotaType is still required.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "quotaId")
    public Quota getQuota() {
        return quota;
    }

    public void setQuota(Quota quota) {
        this.quota = quota;
    }

    @NotAudited
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "quotaTypeId", nullable = false)
    public QuotaType getQuotaType() {
        return quotaType;
    }

    public void setQuotaType(QuotaType quotaType) {
        this.quotaType = quotaType;
    }

    /**
     * minSeat and maxSeat are separate nullable Integer columns. The entity does not relate them
     * to each other or to the counts above.
     */
    @Column(name = "minSeat")
    public Integer getMinSeat() {
        return minSeat;
    }

    public void setMinSeat(Integer minSeat) {
        this.minSeat = minSeat;
    }

    @Column(name = "maxSeat")
    public Integer getMaxSeat() {
        return maxSeat;
    }

    public void setMaxSeat(Integer maxSeat) {
        this.maxSeat = maxSeat;
    }
}
