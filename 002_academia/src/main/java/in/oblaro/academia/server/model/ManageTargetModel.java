/*
 * Holds one enrolment-planning row as a flat bean. It stores an academy location and academy, a
 * program group, intake year, program and batch, each as an id with its display text. It also
 * stores Integer targets for enquiries, applications and enrolments alongside capacity, budget,
 * returning-student and previous-year figures, plus a managing director's id and name. It extends
 * no class, and every accessor copies its field straight through, so no total, ratio or check is
 * computed here.
 */
package in.oblaro.academia.server.model;

public class ManageTargetModel {
    /**
     * Declared here because the class extends no base type; it stays null until setId is called.
     */
    private Long id;
    /**
     * academyLocationId and academyId are separate fields, each with its own display text in
     * academyLocationPrintName and academyName; nothing here links a location to its academy.
     */
    private Long academyLocationId;
    private Long programGroupId;
    private String programGroupName;
    /**
     * The intake year is held three ways: a Long id, a String code and a String value. The value
     * is text, so year arithmetic needs parsing first.
     */
    private Long intakeYearId;
    private String intakeYearCode;
    private String intakeYearValue;
    private Long programId;
    private String programName;
    private Long batchId;
    private String batchName;
    /**
     * Targets and counts are boxed Integer, so any unset one is null, and a caller adding them up
     * needs a null check before unboxing.
     */
    private Integer enquiryTarget;
    private Integer applicationTarget;
    private Integer enrolmentTarget;
    private Integer returningStudents;
    /**
     * buildingCapacity and buildingCapacitySpecialist are kept apart; no accessor adds them
     * together.
     */
    private Integer buildingCapacity;
    /**
     * enrolmentBudget and revisedBudget are separate fields; setting the revised figure leaves the
     * original budget unchanged.
     */
    private Integer enrolmentBudget;
    private Integer enrolmentPreviousYear;
    private String academyLocationPrintName;
    private String academyName;
    /**
     * An Integer, while every other id here is a Long, so comparing it with them needs a
     * conversion.
     */
    private Integer programSequenceId;
    private Long academyId;
    private Integer buildingCapacitySpecialist;
    private Integer revisedBudget;
    /**
     * managingDirectorId and managingDirectorName are set separately, so a name filled in without
     * its id is not checked against it.
     */
    private Long managingDirectorId;
    private String managingDirectorName;

    public String getIntakeYearCode() {
        return intakeYearCode;
    }

    public void setIntakeYearCode(String intakeYearCode) {
        this.intakeYearCode = intakeYearCode;
    }

    public String getIntakeYearValue() {
        return intakeYearValue;
    }

    public void setIntakeYearValue(String intakeYearValue) {
        this.intakeYearValue = intakeYearValue;
    }

    public String getAcademyLocationPrintName() {
        return academyLocationPrintName;
    }

    public void setAcademyLocationPrintName(String academyLocationPrintName) {
        this.academyLocationPrintName = academyLocationPrintName;
    }

    public String getAcademyName() {
        return academyName;
    }

    public void setAcademyName(String academyName) {
        this.academyName = academyName;
    }

    public Integer getProgramSequenceId() {
        return programSequenceId;
    }

    public void setProgramSequenceId(Integer programSequenceId) {
        this.programSequenceId = programSequenceId;
    }

    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }
    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public Long getProgramGroupId() {
        return programGroupId;
    }
    public void setProgramGroupId(Long programGroupId) {
        this.programGroupId = programGroupId;
    }

    public String getProgramGroupName() {
        return programGroupName;
    }
    public void setProgramGroupName(String programGroupName) {
        this.programGroupName = programGroupName;
    }

    public Long getIntakeYearId() {
        return intakeYearId;
    }
    public void setIntakeYearId(Long intakeYearId) {
        this.intakeYearId = intakeYearId;
    }

    public Long getProgramId() {
        return programId;
    }
    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return programName;
    }
    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public Long getBatchId() {
        return batchId;
    }
    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public String getBatchName() {
        return batchName;
    }
    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public Integer getEnquiryTarget() {
        return enquiryTarget;
    }
    /**
     * Stores the target as given; negative or null values are accepted.
     */
    public void setEnquiryTarget(Integer enquiryTarget) {
        this.enquiryTarget = enquiryTarget;
    }

    public Integer getApplicationTarget() {
        return applicationTarget;
    }
    public void setApplicationTarget(Integer applicationTarget) {
        this.applicationTarget = applicationTarget;
    }

    public Integer getEnrolmentTarget() {
        return enrolmentTarget;
    }
    public void setEnrolmentTarget(Integer enrolmentTarget) {
        this.enrolmentTarget = enrolmentTarget;
    }

    public Integer getBuildingCapacity() {
        return buildingCapacity;
    }
    public void setBuildingCapacity(Integer buildingCapacity) {
        this.buildingCapacity = buildingCapacity;
    }

    public Integer getReturningStudents() {
        return returningStudents;
    }
    /**
     * returningStudents is not subtracted from or added to any target here; each count is
     * independent.
     */
    public void setReturningStudents(Integer returningStudents) {
        this.returningStudents = returningStudents;
    }

    public Integer getEnrolmentBudget() {
        return enrolmentBudget;
    }
    public void setEnrolmentBudget(Integer enrolmentBudget) {
        this.enrolmentBudget = enrolmentBudget;
    }

    public Integer getEnrolmentPreviousYear() {
        return enrolmentPreviousYear;
    }
    public void setEnrolmentPreviousYear(Integer enrolmentPreviousYear) {
        this.enrolmentPreviousYear = enrolmentPreviousYear;
    }

    public Long getAcademyId() {
        return academyId;
    }

    public void setAcademyId(Long academyId) {
        this.academyId = academyId;
    }

    public Integer getBuildingCapacitySpecialist() {
        return buildingCapacitySpecialist;
    }

    public void setBuildingCapacitySpecialist(Integer buildingCapacitySpecialist) {
        this.buildingCapacitySpecialist = buildingCapacitySpecialist;
    }

    public Integer getRevisedBudget() {
        return revisedBudget;
    }

    public void setRevisedBudget(Integer revisedBudget) {
        this.revisedBudget = revisedBudget;
    }

    public Long getManagingDirectorId() {
        return managingDirectorId;
    }

    public void setManagingDirectorId(Long managingDirectorId) {
        this.managingDirectorId = managingDirectorId;
    }

    /**
     * Returns the stored name only; it is never looked up from managingDirectorId.
     */
    public String getManagingDirectorName() {
        return managingDirectorName;
    }

    public void setManagingDirectorName(String managingDirectorName) {
        this.managingDirectorName = managingDirectorName;
    }
}
