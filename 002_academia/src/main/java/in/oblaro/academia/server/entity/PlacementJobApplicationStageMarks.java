/*
 * Maps one mark or grade that an application stage earned on one weighted evaluation parameter,
 * holding both a numeric mark and a grade string. It owns the jobApplicationStageId foreign key
 * that the stage's marks set reads. Envers keeps its history in
 * placement_job_application_stage_marks_history.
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
@AuditTable("placement_job_application_stage_marks_history")
@Entity
@Table(name = "placement_job_application_stage_marks")
@SequenceGenerator(name = "generator", sequenceName = "placement_job_application_stage_marks_seq")
public class PlacementJobApplicationStageMarks extends BaseEntity {

    private PlacementJobApplicationStage placementJobApplicationStage;
    private SelectionStageEvalParamWeightage slctnStageEvalPrmWeightage;
    private Float marksObtained;
    private String obtainedGrade;

    /**
     * This is the owning side of the stage's marks set, so setting this field is what attaches the
     * row to a stage when it is saved.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "jobApplicationStageId")
    public PlacementJobApplicationStage getPlacementJobApplicationStage() {
        return placementJobApplicationStage;
    }

    public void setPlacementJobApplicationStage(PlacementJobApplicationStage placementJobApplicationStage) {
        this.placementJobApplicationStage = placementJobApplicationStage;
    }

    /**
     * The property keeps its shortened name, while the column is evaluationParameterWeightageId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "evaluationParameterWeightageId")
    public SelectionStageEvalParamWeightage getSlctnStageEvalPrmWeightage() {
        return slctnStageEvalPrmWeightage;
    }

    public void setSlctnStageEvalPrmWeightage(SelectionStageEvalParamWeightage slctnStageEvalPrmWeightage) {
        this.slctnStageEvalPrmWeightage = slctnStageEvalPrmWeightage;
    }

    /**
     * Boxed, so it can be null, and unboxing a null into a float throws NullPointerException.
     */
    @Column(name = "marksObtained")
    public Float getMarksObtained() {
        return marksObtained;
    }

    public void setMarksObtained(Float marksObtained) {
        this.marksObtained = marksObtained;
    }

    @Column(name = "obtainedGrade")
    public String getObtainedGrade() {
        return obtainedGrade;
    }

    public void setObtainedGrade(String obtainedGrade) {
        this.obtainedGrade = obtainedGrade;
    }
}
