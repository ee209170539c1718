/*
 * Pairs the id of an earlier selection stage with a WSNameValue for its evaluation parameter and a
 * Float weightage; WSSelectionProcessStageEvaluationParam holds a list of these. Unlike the
 * classes around it, this one carries no @XmlRootElement and extends nothing.
 */
package in.oblaro.academia.common.wsentity;

/**
 * This entity is to group the helper attributes, its not any mapped
 * entity. It just used for web-services.
 */
public class WSSelectionStagePreviousWeightage {

    private Long previousSelectionStageId;
    private WSNameValue selectionProcessStageEvaluationParam;
    private Float weightage;

    public Long getPreviousSelectionStageId() {
        return previousSelectionStageId;
    }

    public void setPreviousSelectionStageId(Long previousSelectionStageId) {
        this.previousSelectionStageId = previousSelectionStageId;
    }

    public WSNameValue getSelectionProcessStageEvaluationParam() {
        return selectionProcessStageEvaluationParam;
    }

    public void setSelectionProcessStageEvaluationParam(WSNameValue selectionProcessStageEvaluationParam) {
        this.selectionProcessStageEvaluationParam = selectionProcessStageEvaluationParam;
    }

    public Float getWeightage() {
        return weightage;
    }

    public void setWeightage(Float weightage) {
        this.weightage = weightage;
    }

}
