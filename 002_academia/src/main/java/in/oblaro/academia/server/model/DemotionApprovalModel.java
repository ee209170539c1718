/*
 * Holds one student row for a demotion approval: student and admission identity, location, term,
 * program, batch, current period and promotion status, and the period the student is demoted to.
 * It is a plain holder with a getter and setter per field and no defaults. Every field is null
 * until set, and no rule ties the fields together.
 */
package in.oblaro.academia.server.model;

public class DemotionApprovalModel {

    /**
     * Identity appears as both ids and codes (studentId with studentCode, admissionId with
     * admissionCode); each is set on its own, so a row can carry one without the other.
     */
    private Long studentId;
    private String studentCode;
    private String studentName;
    private String admissionCode;
    private Long admissionId;
    private String suNumber;
    /**
     * The id and display-name pairs for location and term are independent fields; changing the id
     * does not update the name.
     */
    private Long academyLocationId;
    private String academyLocationName;
    private String academicTerm;
    private Long academicTermId;
    private String programCode;
    private String programName;
    private String batchName;
    private Long batchId;
    /**
     * currentPeriod is text and currentPeriodSequence is a separate Integer; nothing here derives
     * the sequence from the text or orders the periods.
     */
    private String currentPeriod;
    private Long pbsId;
    private String programGroup;
    /**
     * A free String, not an enum, so any value is accepted and no status transition is checked.
     */
    private String currentPromotionStatus;
    private Integer currentPeriodSequence;
    /**
     * Stored as text only; periodId below is a separate Long, and no code here says whether it
     * refers to the current period or the demoted-to period.
     */
    private String demotedToPeriod;
    private Long periodId;
    /**
     * sectionId has no name or code counterpart in this class.
     */
    private Long sectionId;

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public void setAdmissionCode(String admissionCode) {
        this.admissionCode = admissionCode;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public String getSuNumber() {
        return suNumber;
    }

    public void setSuNumber(String suNumber) {
        this.suNumber = suNumber;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public String getAcademyLocationName() {
        return academyLocationName;
    }

    public void setAcademyLocationName(String academyLocationName) {
        this.academyLocationName = academyLocationName;
    }

    public String getAcademicTerm() {
        return academicTerm;
    }

    public void setAcademicTerm(String academicTerm) {
        this.academicTerm = academicTerm;
    }

    public Long getAcademicTermId() {
        return academicTermId;
    }

    public void setAcademicTermId(Long academicTermId) {
        this.academicTermId = academicTermId;
    }

    public String getProgramCode() {
        return programCode;
    }

    public void setProgramCode(String programCode) {
        this.programCode = programCode;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getCurrentPeriod() {
        return currentPeriod;
    }

    public void setCurrentPeriod(String currentPeriod) {
        this.currentPeriod = currentPeriod;
    }

    public Long getPbsId() {
        return pbsId;
    }

    public void setPbsId(Long pbsId) {
        this.pbsId = pbsId;
    }

    public String getProgramGroup() {
        return programGroup;
    }

    public void setProgramGroup(String programGroup) {
        this.programGroup = programGroup;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public String getCurrentPromotionStatus() {
        return currentPromotionStatus;
    }

    public void setCurrentPromotionStatus(String currentPromotionStatus) {
        this.currentPromotionStatus = currentPromotionStatus;
    }

    public String getDemotedToPeriod() {
        return demotedToPeriod;
    }

    public void setDemotedToPeriod(String demotedToPeriod) {
        this.demotedToPeriod = demotedToPeriod;
    }

    public Integer getCurrentPeriodSequence() {
        return currentPeriodSequence;
    }

    /**
     * Accepts any Integer, including zero or negative values, because no range check is made.
     */
    public void setCurrentPeriodSequence(Integer currentPeriodSequence) {
        this.currentPeriodSequence = currentPeriodSequence;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }
}
