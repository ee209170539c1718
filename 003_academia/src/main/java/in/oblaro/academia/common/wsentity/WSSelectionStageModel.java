/*
 * Flattens one applicant's result in a selection stage, down to a single evaluation parameter,
 * into one JAXB root element with no base class. It holds the applicant code and print name, the
 * stage name, order, weightage and effective marks, and the parameter's name, obtained marks,
 * weightage and marks contribution. No field is computed from another, so each one holds exactly
 * what the caller set.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSelectionStageModel {

    private String applicantCode;
    private String printName;
    private String selectionStageName;
    /**
     * All numeric fields are boxed, so an unset value reads back as null rather than 0, and
     * unboxing one into a primitive throws NullPointerException.
     */
    private Float stageEffectiveMarks;
    private Float stageWeightage;
    /**
     * A Long order value for the stage; this class does no sorting, so any ordering of rows by it
     * happens in the code that consumes these objects.
     */
    private Long stageOrder;
    private Boolean includePrevsStagePerformance;
    private String evaluationParameterName;
    private Float evaluationParameterObtainedMarks;
    private Float evaluationParameterWeightage;
    /**
     * Not derived here from evaluationParameterObtainedMarks and evaluationParameterWeightage; the
     * setter stores whatever figure the caller computed, so keeping it in step with those two is
     * up to the caller.
     */
    private Float marksContribution;
    private Long applicationProgramStageId;

    public String getApplicantCode() {
        return applicantCode;
    }

    public void setApplicantCode(String applicantCode) {
        this.applicantCode = applicantCode;
    }

    public String getPrintName() {
        return printName;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }

    public String getSelectionStageName() {
        return selectionStageName;
    }

    public void setSelectionStageName(String selectionStageName) {
        this.selectionStageName = selectionStageName;
    }

    public Float getStageEffectiveMarks() {
        return stageEffectiveMarks;
    }

    public void setStageEffectiveMarks(Float stageEffectiveMarks) {
        this.stageEffectiveMarks = stageEffectiveMarks;
    }

    public Float getStageWeightage() {
        return stageWeightage;
    }

    public void setStageWeightage(Float stageWeightage) {
        this.stageWeightage = stageWeightage;
    }

    public String getEvaluationParameterName() {
        return evaluationParameterName;
    }

    public void setEvaluationParameterName(String evaluationParameterName) {
        this.evaluationParameterName = evaluationParameterName;
    }

    public Float getEvaluationParameterObtainedMarks() {
        return evaluationParameterObtainedMarks;
    }

    public void setEvaluationParameterObtainedMarks(Float evaluationParameterObtainedMarks) {
        this.evaluationParameterObtainedMarks = evaluationParameterObtainedMarks;
    }

    public Float getEvaluationParameterWeightage() {
        return evaluationParameterWeightage;
    }

    public void setEvaluationParameterWeightage(Float evaluationParameterWeightage) {
        this.evaluationParameterWeightage = evaluationParameterWeightage;
    }

    public Float getMarksContribution() {
        return marksContribution;
    }

    public void setMarksContribution(Float marksContribution) {
        this.marksContribution = marksContribution;
    }

    public Long getApplicationProgramStageId() {
        return applicationProgramStageId;
    }

    public void setApplicationProgramStageId(Long applicationProgramStageId) {
        this.applicationProgramStageId = applicationProgramStageId;
    }

    public Long getStageOrder() {
        return stageOrder;
    }

    public void setStageOrder(Long stageOrder) {
        this.stageOrder = stageOrder;
    }

    public Boolean getIncludePrevsStagePerformance() {
        return includePrevsStagePerformance;
    }

    public void setIncludePrevsStagePerformance(Boolean includePrevsStagePerformance) {
        this.includePrevsStagePerformance = includePrevsStagePerformance;
    }

}
