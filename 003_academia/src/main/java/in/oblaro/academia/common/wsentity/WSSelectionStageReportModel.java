/*
 * Carries one row of a selection stage report as a JAXB root element. It holds the applicant code
 * and print name, stage name, total and effective marks, rank, current status, remark, an
 * evaluation parameter's name and marks, a serial number and the stage evaluation type. It holds
 * no logic and extends nothing, so every value is exactly what the building code set.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.StageEvaluationType;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSelectionStageReportModel {

    private String applicantCode;
    private String printName;
    private String selectionStageName;
    /**
     * Stage total and effective marks are Strings, unlike evaluationParameterMarks, which is a
     * Float. Any rounding or number formatting therefore has to happen before the setters are
     * called, and nothing here parses these values back into numbers.
     */
    private String stageTotalMarks;
    private String stageEffectiveMarks;
    /**
     * Rank and serial number are nullable Longs held independently; this class does not assign
     * them or keep them unique or in sequence.
     */
    private Long rank;
    private String currentStatus;
    private String remark;
    private String evaluationParameterName;
    private Float evaluationParameterMarks;
    private Long serialNumber;

    /**
     * Uses the same StageEvaluationType enum as WSSelectionProcessStageEvaluationParam.
     */
    private StageEvaluationType evaluationType;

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

    public String getStageTotalMarks() {
        return stageTotalMarks;
    }

    public void setStageTotalMarks(String stageTotalMarks) {
        this.stageTotalMarks = stageTotalMarks;
    }

    public String getStageEffectiveMarks() {
        return stageEffectiveMarks;
    }

    public void setStageEffectiveMarks(String stageEffectiveMarks) {
        this.stageEffectiveMarks = stageEffectiveMarks;
    }

    public Long getRank() {
        return rank;
    }

    public void setRank(Long rank) {
        this.rank = rank;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEvaluationParameterName() {
        return evaluationParameterName;
    }

    public void setEvaluationParameterName(String evaluationParameterName) {
        this.evaluationParameterName = evaluationParameterName;
    }

    public Float getEvaluationParameterMarks() {
        return evaluationParameterMarks;
    }

    public void setEvaluationParameterMarks(Float evaluationParameterMarks) {
        this.evaluationParameterMarks = evaluationParameterMarks;
    }

    public Long getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(Long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public StageEvaluationType getEvaluationType() {
        return evaluationType;
    }

    public void setEvaluationType(StageEvaluationType evaluationType) {
        this.evaluationType = evaluationType;
    }

}
