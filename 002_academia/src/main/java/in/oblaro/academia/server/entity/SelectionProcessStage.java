/*
 * Maps one stage within a selection process: the process and stage it links to, its order,
 * expected number of days, approval flag, status, remark and expiry time. It is the inverse side
 * of two lazily loaded one-to-many links, evaluation parameters and previous-stage weightages.
 * Those child entities hold the foreign keys, so a child must point back at this stage before it
 * is saved. Envers writes each audited revision to slctn_process_stage_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("slctn_process_stage_history")
@Entity
@Table(name = "slctn_process_stage")
@SequenceGenerator(name = "generator", sequenceName = "slctn_process_stage_seq")
public class SelectionProcessStage extends VersionableEntity {

    /**
     * Owning side of the link to the process. The selectionProcessId column is declared not null,
     * so a stage must be given its process before it is persisted.
     */
    private SelectionProcess              selectionProcess;
    private SelectionStage                selectionStage;
    private Boolean                       committeeApprovalRequired;
    private Integer                       expNumberOfDays;
    private String                        remark;
    /**
     * Position of this stage inside its process. Nothing in this class checks that orders within
     * one process are unique or gapless.
     */
    private Long                          stageOrder;
    private Boolean                       status;
    /**
     * Stored with both date and time because its getter is marked TemporalType.TIMESTAMP.
     */
    private Date                          validTill;
    private Set<SelectionProcessStageEvaluationParam> selectionProcessStageEvaluationParams     = new HashSet<>();
    private Set<SelectionStagePreviousWeightage>       selectionStagePreviousWeightage            = new HashSet<>();

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "selectionProcessId", nullable = false)
    public SelectionProcess getSelectionProcess() {
        return selectionProcess;
    }

    public void setSelectionProcess(SelectionProcess selectionProcess) {
        this.selectionProcess = selectionProcess;
    }


    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "stageId")
    public SelectionStage getSelectionStage() {
        return selectionStage;
    }

    public void setSelectionStage(SelectionStage selectionStage) {
        this.selectionStage = selectionStage;
    }

    @Column(name = "committeeApprovalRequired", nullable = false)
    public Boolean getCommitteeApprovalRequired() {
        return committeeApprovalRequired;
    }

    public void setCommitteeApprovalRequired(Boolean committeeApprovalRequired) {
        this.committeeApprovalRequired = committeeApprovalRequired;
    }

    @Column(name = "expNumberOfDays")
    public Integer getExpNumberOfDays() {
        return expNumberOfDays;
    }

    public void setExpNumberOfDays(Integer expNumberOfDays) {
        this.expNumberOfDays = expNumberOfDays;
    }

    @Column(name = "remark")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Column(name = "stageOrder")
    public Long getStageOrder() {
        return stageOrder;
    }

    public void setStageOrder(Long stageOrder) {
        this.stageOrder = stageOrder;
    }

    @Column(name = "status")
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "validTill")
    public Date getValidTill() {
        return validTill;
    }

    public void setValidTill(Date validTill) {
        this.validTill = validTill;
    }


    /**
     * Rows are found through the selectionProcessStage field of each parameter. There is no
     * cascade, so adding to this set alone writes nothing. Because of orphanRemoval, removing an
     * element deletes that parameter row on flush.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "selectionProcessStage", orphanRemoval = true)
    public Set<SelectionProcessStageEvaluationParam> getSelectionProcessStageEvaluationParams() {
        return selectionProcessStageEvaluationParams;
    }

    public void setSelectionProcessStageEvaluationParams(Set<SelectionProcessStageEvaluationParam> selectionProcessStageEvaluationParams) {
        this.selectionProcessStageEvaluationParams = selectionProcessStageEvaluationParams;
    }

    /**
     * Holds weightage rows in which this stage is the earlier stage being weighed, not rows owned
     * by this stage. Removing one here deletes it on flush, even though it also sits in an
     * evaluation parameter's set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "previousSelectionStage", orphanRemoval = true)
    public Set<SelectionStagePreviousWeightage> getSelectionStagePreviousWeightage() {
        return selectionStagePreviousWeightage;
    }

    public void setSelectionStagePreviousWeightage(Set<SelectionStagePreviousWeightage> selectionStagePreviousWeightage) {
        this.selectionStagePreviousWeightage = selectionStagePreviousWeightage;
    }

}
