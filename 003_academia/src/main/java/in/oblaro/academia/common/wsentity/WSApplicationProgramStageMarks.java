/*
 * Holds one evaluated mark for an application program stage, tied to an evaluation-parameter
 * weightage. It has fields for a numeric mark and for a grade (text plus grade type and grade
 * ids), alongside an evaluation type and remarks. Nothing in this class makes the mark or the
 * grade depend on evaluationType, so any mix of them can be set. Version and identity fields come
 * from WSVersionableEntity.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.StageEvaluationType;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicationProgramStageMarks extends WSVersionableEntity {

    /**
     * Keeps the whole weightage object rather than an id, so the nested object is serialized along
     * with this entry.
     */
    private WSSelectionStageEvalParamWeightage selectionStageEvalParamWeightage;

    private Long applicationProgramStageId;

    /**
     * A boxed Float, so null means that no mark was given and is distinct from a mark of 0.0f;
     * callers must check for null before unboxing.
     */
    private Float marksObtained;

    private String obtainedGrade;

    private String remarks;

    private StageEvaluationType evaluationType;

    /**
     * This id and gradeId are plain Longs that sit beside obtainedGrade; nothing here checks that
     * they agree with it.
     */
    private Long gradeTypeId;

    private Long gradeId;

    public WSSelectionStageEvalParamWeightage getSelectionStageEvalParamWeightage() {
        return selectionStageEvalParamWeightage;
    }

    public void setSelectionStageEvalParamWeightage(WSSelectionStageEvalParamWeightage selectionStageEvalPAramWeightage) {
        this.selectionStageEvalParamWeightage = selectionStageEvalPAramWeightage;
    }

    public Long getApplicationProgramStageId() {
        return applicationProgramStageId;
    }

    public void setApplicationProgramStageId(Long applicationProgramStageId) {
        this.applicationProgramStageId = applicationProgramStageId;
    }

    public Float getMarksObtained() {
        return marksObtained;
    }

    public void setMarksObtained(Float marksObtained) {
        this.marksObtained = marksObtained;
    }

    public String getObtainedGrade() {
        return obtainedGrade;
    }

    public void setObtainedGrade(String obtainedGrade) {
        this.obtainedGrade = obtainedGrade;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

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

    public Long getGradeId() {
        return gradeId;
    }

    public void setGradeId(Long gradeId) {
        this.gradeId = gradeId;
    }
}
