/*
 * Maps one weight that an evaluation parameter gives to an earlier stage. Each row has two
 * required parents: the earlier SelectionProcessStage and the owning
 * SelectionProcessStageEvaluationParam. Both declare orphanRemoval on their sets, so removing the
 * row from either parent's set deletes it.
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
@AuditTable("slctn_stage_prvs_weightage_history")
@Entity
@Table(name = "slctn_stage_prvs_weightage")
@SequenceGenerator(name = "generator", sequenceName = "slctn_stage_prvs_weightage_seq")
public class SelectionStagePreviousWeightage extends VersionableEntity {

    /**
     * Both foreign keys are declared not null, so set this and the evaluation parameter before
     * persisting.
     */
    private SelectionProcessStage                      previousSelectionStage;
    private SelectionProcessStageEvaluationParam       selectionProcessStageEvaluationParam;
    private Float                                      weightage;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "previousStageId", nullable = false)
    public SelectionProcessStage getPreviousSelectionStage() {
        return previousSelectionStage;
    }

    public void setPreviousSelectionStage(SelectionProcessStage selectionStage) {
        this.previousSelectionStage = selectionStage;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "stageEvalParamId", nullable = false)
    public SelectionProcessStageEvaluationParam getSelectionProcessStageEvaluationParam() {
        return selectionProcessStageEvaluationParam;
    }

    public void setSelectionProcessStageEvaluationParam(SelectionProcessStageEvaluationParam selectionProcessStageEvaluationParam) {
        this.selectionProcessStageEvaluationParam = selectionProcessStageEvaluationParam;
    }


    /**
     * Scale 2 here differs from scale 5 on SelectionStageEvalParamWeightage.weightage, so a
     * generated schema stores the two kinds of weightage with different numbers of decimal places.
     */
    @Column(name = "weightage", precision = 19, scale = 2)
    public Float getWeightage() {
        return weightage;
    }

    public void setWeightage(Float weightage) {
        this.weightage = weightage;
    }

}
