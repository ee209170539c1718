/*
 * Holds a flat set of values for one evaluation sequence detail entry: ids, display names, mark
 * and grade limits, weightings, distribution status and display flags. It exposes them only
 * through getters and setters. No method reads another field, validates input or derives a value,
 * so any consistency between fields is up to whoever fills the object. It extends BaseEntity and
 * declares no constructor, so a new instance starts with every field here null and is filled one
 * setter at a time.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;

import java.util.Date;

/**
 * Every field below is a wrapper or reference type, so null means a value was never supplied; a
 * caller that unboxes one of the Double, Long, Integer or Boolean values must check for null first
 * or it gets a NullPointerException.
 */
public class EvalSeqDetailFieldList extends BaseEntity {
    /**
     * This field is free text, and nothing here limits which strings it may hold, so any code that
     * branches on it depends on the exact string stored.
     */
    private String evalInMarksOrGrade;
    private String courseMarksGrades;
    private String gradeType;
    /**
     * No check keeps minMarks at or below maxMarks: setting maxMarks to 40.0 and minMarks to 100.0
     * stores both as given, so code that reads the pair must handle the reversed case itself.
     */
    private Double maxMarks;
    private Double minMarks;

    private String courseName;
    /**
     * Both sequence and plan numbers are Strings, so sorting them compares text rather than
     * numbers: "10" sorts before "9".
     */
    private String detailSequenceNumber;
    private String evaluationPlanNumber;
    /**
     * The weightage field and userDefinedWeighting further down are set independently; neither
     * setter reads or adjusts the other.
     */
    private Double weightage;
    private String programName;
    private String sectionCode;
    private String batchName;
    /**
     * This status, distributionStatus and examStatus are three separate fields with no link
     * between them; only examStatus is limited to the values of an enum.
     */
    private String status;

    private Long programId;
    private Long batchId;
    private Long courseId;
    private Long evalSequenceId;
    private Long evalSequenceDetailId;
    private Long evalPlanId;
    private Long courseVariantId;
    private String courseVariantCode;
    private Long draftGradeDistributionId;
    private String distributionStatus;
    /**
     * A java.util.Date is mutable, and the getter and setter pass the same object through without
     * copying it, so changing a Date after setting it or after reading it also changes the value
     * held here.
     */
    private Date distributionEntryDate;

    private String maxGrade;
    private String minGrade;
    private String courseSectionType;
    private String periodName;
    private String gradeObtainedFrom;
    private Double gradePoint;
    private Double marksObtainedFrom;
    private Double effectiveMarks;
    private Long periodId;
    private String gradeBy;
    private String type;
    /**
     * This field is typed by PendingCompletedStatusEnum, so unlike the String status fields it can
     * hold only that enum's constants, or null.
     */
    private PendingCompletedStatusEnum examStatus;
    /**
     * The accessors for this field are getIsDynamicScheme and setIsDynamicScheme, so bean-based
     * tools see the property as isDynamicScheme.
     */
    private Boolean isDynamicScheme;
    private String eventName;
    private Boolean whetherEvalAnonymous;
    private String academicTerm;
    /**
     * courseVariantCount, courseVairaintIds and totalCourseVaraint are separate Integer, Integer
     * and Long fields; no code here keeps them in step, so one can say 3 while another is null.
     */
    private Integer  courseVariantCount;

    /**
     * This field holds one Integer, not a collection, despite its plural name.
     */
    private Integer courseVairaintIds;
    private String  courseVaraintNames;
    private Long  totalCourseVaraint;
    private Long academicTermId;
    private Date conductedDate;
    private Double userDefinedWeighting;
    private Boolean whetherShowPenaltyMarks;
    private Boolean whetherShowGraceMarks;
    private Boolean whetherPublishMarksheet;
    /**
     * The cap is only stored: effectiveMarks is not compared against it or clipped anywhere in
     * this class.
     */
    private Double maxCappingMark;
    /**
     * This flag is only stored; no rounding is applied here to marksObtainedFrom or
     * effectiveMarks.
     */
    private Boolean whetherRoundedMark;



    /**
     * Returns the single stored Integer, or null if the setter was never called.
     */
    public Integer getCourseVairaintIds() {
        return courseVairaintIds;
    }

    public void setCourseVairaintIds(Integer courseVairaintIds) {
        this.courseVairaintIds = courseVairaintIds;
    }

    public String getCourseVaraintNames() {
        return courseVaraintNames;
    }

    public void setCourseVaraintNames(String courseVaraintNames) {
        this.courseVaraintNames = courseVaraintNames;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCourseVariantCode() {
        return courseVariantCode;
    }

    public void setCourseVariantCode(String courseVariantCode) {
        this.courseVariantCode = courseVariantCode;
    }

    public Long getEvalPlanId() {
        return evalPlanId;
    }

    public void setEvalPlanId(Long evalPlanId) {
        this.evalPlanId = evalPlanId;
    }

    public String getEvalInMarksOrGrade() {
        return evalInMarksOrGrade;
    }

    public void setEvalInMarksOrGrade(String evalInMarksOrGrade) {
        this.evalInMarksOrGrade = evalInMarksOrGrade;
    }

    public String getCourseMarksGrades() {
        return courseMarksGrades;
    }

    public void setCourseMarksGrades(String courseMarksGrades) {
        this.courseMarksGrades = courseMarksGrades;
    }

    public String getGradeType() {
        return gradeType;
    }

    public void setGradeType(String gradeType) {
        this.gradeType = gradeType;
    }

    public Double getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(Double maxMarks) {
        this.maxMarks = maxMarks;
    }

    public Double getMinMarks() {
        return minMarks;
    }

    public void setMinMarks(Double minMarks) {
        this.minMarks = minMarks;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getDetailSequenceNumber() {
        return detailSequenceNumber;
    }

    public void setDetailSequenceNumber(String detailSequenceNumber) {
        this.detailSequenceNumber = detailSequenceNumber;
    }

    public String getEvaluationPlanNumber() {
        return evaluationPlanNumber;
    }

    public void setEvaluationPlanNumber(String evaluationPlanNumber) {
        this.evaluationPlanNumber = evaluationPlanNumber;
    }

    public Double getWeightage() {
        return weightage;
    }

    public void setWeightage(Double weightage) {
        this.weightage = weightage;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Long getEvalSequenceId() {
        return evalSequenceId;
    }

    public void setEvalSequenceId(Long evalSequenceId) {
        this.evalSequenceId = evalSequenceId;
    }

    public Long getEvalSequenceDetailId() {
        return evalSequenceDetailId;
    }

    public void setEvalSequenceDetailId(Long evalSequenceDetailId) {
        this.evalSequenceDetailId = evalSequenceDetailId;
    }

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public Long getDraftGradeDistributionId() {
        return draftGradeDistributionId;
    }

    public void setDraftGradeDistributionId(Long draftGradeDistributionId) {
        this.draftGradeDistributionId = draftGradeDistributionId;
    }

    public String getDistributionStatus() {
        return distributionStatus;
    }

    public void setDistributionStatus(String distributionStatus) {
        this.distributionStatus = distributionStatus;
    }

    /**
     * Returns the stored Date object itself, so the caller shares it with this instance.
     */
    public Date getDistributionEntryDate() {
        return distributionEntryDate;
    }

    /**
     * Stores the caller's Date reference as is; a later change to that Date changes the value held
     * here.
     */
    public void setDistributionEntryDate(Date distributionEntryDate) {
        this.distributionEntryDate = distributionEntryDate;
    }

    public String getGradeBy() {
        return gradeBy;
    }

    public void setGradeBy(String gradeBy) {
        this.gradeBy = gradeBy;
    }

    public String getMaxGrade() {
        return maxGrade;
    }

    public void setMaxGrade(String maxGrade) {
        this.maxGrade = maxGrade;
    }

    public String getMinGrade() {
        return minGrade;
    }

    public void setMinGrade(String minGrade) {
        this.minGrade = minGrade;
    }

    public String getCourseSectionType() {
        return courseSectionType;
    }

    public void setCourseSectionType(String courseSectionType) {
        this.courseSectionType = courseSectionType;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getGradeObtainedFrom() {
        return gradeObtainedFrom;
    }

    public void setGradeObtainedFrom(String gradeObtainedFrom) {
        this.gradeObtainedFrom = gradeObtainedFrom;
    }

    public Double getGradePoint() {
        return gradePoint;
    }

    public void setGradePoint(Double gradePoint) {
        this.gradePoint = gradePoint;
    }

    public Double getMarksObtainedFrom() {
        return marksObtainedFrom;
    }

    public void setMarksObtainedFrom(Double marksObtainedFrom) {
        this.marksObtainedFrom = marksObtainedFrom;
    }

    /**
     * Returns whatever was last set: the value is not computed from marksObtainedFrom, gradePoint
     * or maxCappingMark.
     */
    public Double getEffectiveMarks() {
        return effectiveMarks;
    }

    public void setEffectiveMarks(Double effectiveMarks) {
        this.effectiveMarks = effectiveMarks;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public PendingCompletedStatusEnum getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(PendingCompletedStatusEnum examStatus) {
        this.examStatus = examStatus;
    }

    /**
     * The getter uses the get prefix because the field is a Boolean wrapper rather than a
     * primitive boolean, and it may return null as well as true or false.
     */
    public Boolean getIsDynamicScheme() {
        return isDynamicScheme;
    }

    /**
     * The parameter name differs from the field, so the field is assigned without this and nothing
     * shadows it.
     */
    public void setIsDynamicScheme(Boolean dynamicScheme) {
        isDynamicScheme = dynamicScheme;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Boolean getWhetherEvalAnonymous() {
        return whetherEvalAnonymous;
    }

    public void setWhetherEvalAnonymous(Boolean whetherEvalAnonymous) {
        this.whetherEvalAnonymous = whetherEvalAnonymous;
    }

    public String getAcademicTerm() {
        return academicTerm;
    }

    public void setAcademicTerm(String academicTerm) {
        this.academicTerm = academicTerm;
    }

    public Integer getCourseVariantCount() {
        return courseVariantCount;
    }

    public void setCourseVariantCount(Integer courseVariantCount) {
        this.courseVariantCount = courseVariantCount;
    }

    /**
     * A Long, unlike the Integer courseVariantCount, so code that compares the two must convert
     * one of them.
     */
    public Long getTotalCourseVaraint() {
        return totalCourseVaraint;
    }

    public void setTotalCourseVaraint(Long totalCourseVaraint) {
        this.totalCourseVaraint = totalCourseVaraint;
    }

    public Long getAcademicTermId() {
        return academicTermId;
    }

    public void setAcademicTermId(Long academicTermId) {
        this.academicTermId = academicTermId;
    }

    /**
     * Like distributionEntryDate, this returns the stored mutable Date rather than a copy.
     */
    public Date getConductedDate() {
        return conductedDate;
    }

    public void setConductedDate(Date conductedDate) {
        this.conductedDate = conductedDate;
    }

    /**
     * Stored apart from weightage; reading one never falls back to the other when it is null.
     */
    public Double getUserDefinedWeighting() {
        return userDefinedWeighting;
    }

    public void setUserDefinedWeighting(Double userDefinedWeighting) {
        this.userDefinedWeighting = userDefinedWeighting;
    }

    /**
     * Together with the grace-mark and marksheet flags, this is a Boolean that can be null, so a
     * test such as if (getWhetherShowPenaltyMarks()) throws when it was never set.
     */
    public Boolean getWhetherShowPenaltyMarks() {
        return whetherShowPenaltyMarks;
    }

    public void setWhetherShowPenaltyMarks(Boolean whetherShowPenaltyMarks) {
        this.whetherShowPenaltyMarks = whetherShowPenaltyMarks;
    }

    public Boolean getWhetherShowGraceMarks() {
        return whetherShowGraceMarks;
    }

    public void setWhetherShowGraceMarks(Boolean whetherShowGraceMarks) {
        this.whetherShowGraceMarks = whetherShowGraceMarks;
    }

    public Boolean getWhetherPublishMarksheet() {
        return whetherPublishMarksheet;
    }

    public void setWhetherPublishMarksheet(Boolean whetherPublishMarksheet) {
        this.whetherPublishMarksheet = whetherPublishMarksheet;
    }

    /**
     * Returns the stored cap only; any limit on marks must be applied by the caller.
     */
    public Double getMaxCappingMark() {
        return maxCappingMark;
    }

    public void setMaxCappingMark(Double maxCappingMark) {
        this.maxCappingMark = maxCappingMark;
    }

    public Boolean getWhetherRoundedMark() {
        return whetherRoundedMark;
    }

    /**
     * Accepts null as well as true or false, and a null stored here unboxes to an exception in the
     * same way as the other flags.
     */
    public void setWhetherRoundedMark(Boolean whetherRoundedMark) {
        this.whetherRoundedMark = whetherRoundedMark;
    }
}
