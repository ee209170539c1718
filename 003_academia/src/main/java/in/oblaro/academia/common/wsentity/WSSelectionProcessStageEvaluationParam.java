/*
 * Carries the evaluation settings of one selection process stage as a JAXB root element on top of
 * WSVersionableEntity. It holds the owning stage's id, the evaluation type, a grade type id, the
 * automatic and previous-stage flags, a grade-to-mark rule, a remark and a list of weightages for
 * earlier stages. Every member is a plain accessor, so nothing is checked, defaulted or derived
 * here. Every field starts as null until a caller sets it.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.StageEvaluationType;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * WebService entity holding the evaluation parameter configuration of a
 * Selection Process Stage.
 *
 */
@XmlRootElement
public class WSSelectionProcessStageEvaluationParam extends WSVersionableEntity {

    /**
     * Id of the owning selection process stage; the stage is referred to only by this number, not
     * by an embedded object.
     */
    private Long selectionProcessStageId;
    private StageEvaluationType evaluationType;
    private Long gradeTypeId;
    // whether the stage evaluation is automatic or manual
    private Boolean whetherAutomatic;
    // whether the performance in previous stages is taken into account
    private Boolean includePrevsStagePerformance;
    /**
     * Kept as an opaque String; this class neither parses nor validates it.
     */
    private String ruleForGradeToMark;
    /**
     * Set and returned as the same List reference, so changes made through the getter's result
     * show in this object too; it is null until set.
     */
    private List<WSSelectionStagePreviousWeightage> selectionStagePreviousWeightages;

    private String remark;

    public StageEvaluationType getEvaluationType() {
        return evaluationType;
    }

    public void setEvaluationType(StageEvaluationType evaluationType) {
        this.evaluationType = evaluationType;
    }

    public Long getGradeTypeId() {
        return gradeTypeId;
    }

    public void setGradeTypeId(Long gradeTypeId) {
        this.gradeTypeId = gradeTypeId;
    }

    public Boolean getWhetherAutomatic() {
        return whetherAutomatic;
    }

    public void setWhetherAutomatic(Boolean whetherAutomatic) {
        this.whetherAutomatic = whetherAutomatic;
    }

    public Boolean getIncludePrevsStagePerformance() {
        return includePrevsStagePerformance;
    }

    public void setIncludePrevsStagePerformance(Boolean includePrevsStagePerformance) {
        this.includePrevsStagePerformance = includePrevsStagePerformance;
    }

    public String getRuleForGradeToMark() {
        return ruleForGradeToMark;
    }

    public void setRuleForGradeToMark(String ruleForGradeToMark) {
        this.ruleForGradeToMark = ruleForGradeToMark;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getSelectionProcessStageId() {
        return selectionProcessStageId;
    }

    public void setSelectionProcessStageId(Long selectionProcessStageId) {
        this.selectionProcessStageId = selectionProcessStageId;
    }

    public List<WSSelectionStagePreviousWeightage> getSelectionStagePreviousWeightages() {
        return selectionStagePreviousWeightages;
    }

    public void setSelectionStagePreviousWeightages(List<WSSelectionStagePreviousWeightage> selectionStagePreviousWeightages) {
        this.selectionStagePreviousWeightages = selectionStagePreviousWeightages;
    }

}
