/*
 * Maps one stage of a job's selection process. It records which process stage is used, the dates
 * the stage runs, its seat limits and status, the entry and exit rules with their descriptions,
 * and whether it is the last stage. PlacementJobApplicationStage rows hold each application's
 * progress through the stage and are reached through an inverse, lazily loaded set. A stage must
 * belong to a job, while its other links and values may be left null. Envers records revisions in
 * placement_selection_stage_history.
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
@AuditTable("placement_selection_stage_history")
@Entity
@Table(name = "placement_selection_stage")
@SequenceGenerator(name = "generator", sequenceName = "placement_selection_stage_seq")
public class PlacementSelectionStage extends BaseEntity {

    private PlacementJob placementJob;
    private SelectionProcessStage slctnProcessStage;
    private Date startDate;
    private Date endDate;
    private Integer minSeat;
    private Integer maxSeat;
    private String currentStatus;
    private String entryRule;
    private String entryRuleDescription;
    private String exitRule;
    private String exitRuleDescription;
    /**
     * Boxed Boolean with three states, so test it with Boolean.TRUE.equals rather than unboxing,
     * which throws on null.
     */
    private Boolean whetherFinalStage;

    /**
     * Starts empty, so new stages return a non-null set. The setter swaps in the caller's set
     * rather than copying it.
     */
    private Set<PlacementJobApplicationStage> placementJobApplicationStages = new HashSet<>(0);

    /**
     * The jobId join column is declared non-nullable, so a generated schema rejects a stage that
     * has no job.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "jobId", nullable = false)
    public PlacementJob getPlacementJob() {
        return placementJob;
    }

    public void setPlacementJob(PlacementJob placementJob) {
        this.placementJob = placementJob;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "selectionProcessStageId")
    public SelectionProcessStage getSlctnProcessStage() {
        return slctnProcessStage;
    }

    public void setSlctnProcessStage(SelectionProcessStage slctnProcessStage) {
        this.slctnProcessStage = slctnProcessStage;
    }

    /**
     * Stored as dates only: any time of day set on startDate or endDate is dropped on save, so
     * comparisons against reloaded values should ignore the time.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "startDate", length = 10)
    public Date getStartDate() {
        return this.startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "endDate", length = 10)
    public Date getEndDate() {
        return this.endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * minSeat and maxSeat are stored as separate nullable integers, and this class does not relate
     * one to the other.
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

    @Column(name = "currentStatus", length = 100)
    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    /**
     * No length is given for the rule and description columns, so schema generation uses the JPA
     * default of 255 characters.
     */
    @Column(name = "entryRule")
    public String getEntryRule() {
        return entryRule;
    }

    public void setEntryRule(String entryRule) {
        this.entryRule = entryRule;
    }

    @Column(name = "entryRuleDescription")
    public String getEntryRuleDescription() {
        return entryRuleDescription;
    }

    public void setEntryRuleDescription(String entryRuleDescription) {
        this.entryRuleDescription = entryRuleDescription;
    }

    @Column(name = "exitRule")
    public String getExitRule() {
        return exitRule;
    }

    public void setExitRule(String exitRule) {
        this.exitRule = exitRule;
    }

    @Column(name = "exitRuleDescription")
    public String getExitRuleDescription() {
        return exitRuleDescription;
    }

    public void setExitRuleDescription(String exitRuleDescription) {
        this.exitRuleDescription = exitRuleDescription;
    }

    @Column(name = "whetherFinalStage")
    public Boolean getWhetherFinalStage() {
        return whetherFinalStage;
    }

    public void setWhetherFinalStage(Boolean whetherFinalStage) {
        this.whetherFinalStage = whetherFinalStage;
    }

    /**
     * This is the inverse side of PlacementJobApplicationStage.placementSelectionStage. Adding to
     * this set alone does not link a row; that row's own field must be set and the row persisted.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "placementSelectionStage")
    public Set<PlacementJobApplicationStage> getPlacementJobApplicationStages() {
        return placementJobApplicationStages;
    }

    public void setPlacementJobApplicationStages(Set<PlacementJobApplicationStage> placementJobApplicationStages) {
        this.placementJobApplicationStages = placementJobApplicationStages;
    }
}
