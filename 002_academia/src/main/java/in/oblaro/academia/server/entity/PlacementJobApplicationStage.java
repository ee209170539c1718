/*
 * Maps one application's progress through one selection stage of a job. It holds the status, total
 * and stage marks, the rank, and the per-parameter marks rows that belong to it. The marks
 * collection is the inverse side of
 * PlacementJobApplicationStageMarks.placementJobApplicationStage, so the link is written from the
 * marks row, not from this set. Envers audits changes into
 * placement_job_application_stage_history.
 */
package in.oblaro.academia.server.entity;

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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("placement_job_application_stage_history")
@Entity
@Table(name = "placement_job_application_stage")
@SequenceGenerator(name = "generator", sequenceName = "placement_job_application_stage_seq")
public class PlacementJobApplicationStage extends BaseEntity {

    private PlacementJobApplication placementJobApplication;
    private PlacementSelectionStage placementSelectionStage;
    private String currentStatus;
    private Float totalMarks;
    private Float stageMarks;
    private Long rank;
    /**
     * Starts as an empty set, so a new stage never returns null before the setter is called. The
     * setter replaces the reference, so a caller still holding the old set no longer sees the
     * entity's collection.
     */
    private Set<PlacementJobApplicationStageMarks> placementJobApplicationStageMarkses = new HashSet<>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "jobApplicationId")
    public PlacementJobApplication getPlacementJobApplication() {
        return placementJobApplication;
    }

    public void setPlacementJobApplication(PlacementJobApplication placementJobApplication) {
        this.placementJobApplication = placementJobApplication;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "placementSelectionStageId")
    public PlacementSelectionStage getPlacementSelectionStage() {
        return placementSelectionStage;
    }

    public void setPlacementSelectionStage(PlacementSelectionStage placementSelectionStage) {
        this.placementSelectionStage = placementSelectionStage;
    }

    /**
     * Free text of up to 100 characters rather than an enum, so any status string is accepted
     * here.
     */
    @Column(name = "currentStatus", length = 100)
    public String getCurrentStatus() {
        return this.currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    @Column(name = "totalMarks", precision = 12, scale = 0)
    public Float getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(Float totalMarks) {
        this.totalMarks = totalMarks;
    }

    @Column(name = "stageMarks", precision = 12, scale = 0)
    public Float getStageMarks() {
        return stageMarks;
    }

    public void setStageMarks(Float stageMarks) {
        this.stageMarks = stageMarks;
    }

    /**
     * The property is rank but the column is rankId, so native SQL must use rankId while JPQL uses
     * rank.
     */
    @Column(name = "rankId")
    public Long getRank() {
        return rank;
    }

    public void setRank(Long rank) {
        this.rank = rank;
    }

    /**
     * Adding a marks row to this set alone writes nothing. Set the row's
     * placementJobApplicationStage and persist the row, or its foreign key stays empty.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "placementJobApplicationStage")
    public Set<PlacementJobApplicationStageMarks> getPlacementJobApplicationStageMarkses() {
        return this.placementJobApplicationStageMarkses;
    }

    public void setPlacementJobApplicationStageMarkses(Set<PlacementJobApplicationStageMarks> placementJobApplicationStageMarkses) {
        this.placementJobApplicationStageMarkses = placementJobApplicationStageMarkses;
    }
}
