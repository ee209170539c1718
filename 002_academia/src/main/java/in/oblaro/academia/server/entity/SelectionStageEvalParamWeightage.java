/*
 * Maps one named evaluation parameter under a stage evaluation parameter, with its weightage and
 * the range of marks it allows. The parent link is loaded eagerly, so every fetch of these rows
 * also loads the parent parameter. marksObtained is transient: it exists only in memory and is
 * never stored.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("slctn_stage_eval_prm_weightage_history")
@Entity
@Table(name = "slctn_stage_eval_prm_weightage")
@SequenceGenerator(name = "generator", sequenceName = "slctn_stage_eval_prm_weightage_seq")
public class SelectionStageEvalParamWeightage extends VersionableEntity {

    private SelectionProcessStageEvaluationParam selectionProcessStageEvaluationParam;
    private String                               evaluationParameter;
    private Float                                weightage;
    private Float                                maxMarks;
    private Float                                minMarks;
    private Float                                marksObtained;

    /**
     * EAGER means a query returning many of these rows also fetches each distinct parent
     * parameter.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "stageEvalParamId")
    public SelectionProcessStageEvaluationParam getSelectionProcessStageEvaluationParam() {
        return selectionProcessStageEvaluationParam;
    }

    public void setSelectionProcessStageEvaluationParam(SelectionProcessStageEvaluationParam selectionProcessStageEvaluationParam) {
        this.selectionProcessStageEvaluationParam = selectionProcessStageEvaluationParam;
    }


    @Column(name = "evaluationParameter", nullable = false)
    public String getEvaluationParameter() {
        return evaluationParameter;
    }

    public void setEvaluationParameter(String evaluationParameter) {
        this.evaluationParameter = evaluationParameter;
    }

    /**
     * Precision 18 and scale 5 are used only when JPA generates the schema. The Float itself holds
     * about seven significant digits, so a weightage of 1234.56789 is already 1234.5679 before it
     * reaches the column.
     */
    @Column(name = "weightage", precision = 18, scale = 5)
    public Float getWeightage() {
        return weightage;
    }

    public void setWeightage(Float weightage) {
        this.weightage = weightage;
    }

    @Column(name = "maxMarks", precision = 5, scale = 3)

    public Float getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(Float maxMarks) {
        this.maxMarks = maxMarks;
    }

    @Transient
    public Float getMarksObtained() {
        return marksObtained;
    }

    public void setMarksObtained(Float marksObtained) {
        this.marksObtained = marksObtained;
    }

    /**
     * Shares the Float precision limits noted on weightage, and nothing here checks that minMarks
     * does not exceed maxMarks.
     */
    @Column(name = "minMarks", precision = 5, scale = 3)
    public Float getMinMarks() {
        return minMarks;
    }

    public void setMinMarks(Float minMarks) {
        this.minMarks = minMarks;
    }
}
