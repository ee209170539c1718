/*
 * Holds one row of an evaluation rule together with the student, course and batch context it
 * applies to and the marks, grades and flags that result from applying it. Apart from the two
 * setMarksObtainedFrom overloads, each accessor reads or writes its field directly, with no
 * validation and no link kept between related fields. Several fields start with defaults, and the
 * rest start null, so readers must handle an unset value. Maps, the result list and the dates are
 * stored and returned by reference, so any holder of one of them shares its changes with this
 * object.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.MarkingMethod;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.enumeration.TerminologyEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Extends BaseEntity, which supplies any common entity state. A new instance reads false for the
 * fail, passing-critical and detention flags, true for carry-forward, and an empty result list.
 * Every other field reads null until a setter assigns it.
 */
public class EvaluationRuleGrid extends BaseEntity {
    /**
     * Serialization version number. Java serialization uses it only if BaseEntity makes the class
     * Serializable; changing it makes streams written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * These free-text fields accept null or any string, and nothing in this class parses or checks
     * them.
     */
    private String ruleName;
    private String description;
    private String businessRule;
    private Long evaluationPlanId;
    /**
     * Null until it is set, so a switch over getMarkingMethod() on an unset row throws a
     * NullPointerException.
     */
    private MarkingMethod markingMethod;

    /**
     * Five independent ids, indexed zero through four. They are kept apart from the names at
     * 33–37, so setting an id here leaves the name for the same level unchanged.
     */
    private Long ruleAppliedForLevelZeroId;
    private Long ruleAppliedForLevelOneId;
    private Long ruleAppliedForLevelTwoId;
    private Long ruleAppliedForLevelThreeId;
    private Long ruleAppliedForLevelFourId;

    /**
     * Only levels four, three and two have an "On" id. Code that loops over levels zero to four
     * must not expect an "On" counterpart for levels zero and one.
     */
    private Long ruleAppliedOnLevelFourId;
    private Long ruleAppliedOnLevelThreeId;
    private Long ruleAppliedOnLevelTwoId;

    /**
     * Each name matches the "For" id of the same level in name only. Callers that change one must
     * change the other to keep them consistent.
     */
    private String ruleAppliedForLevelZeroName;
    private String ruleAppliedForLevelOneName;
    private String ruleAppliedForLevelTwoName;
    private String ruleAppliedForLevelThreeName;
    private String ruleAppliedForLevelFourName;
    /**
     * Boxed ids, where null means unset. Compare them with equals rather than ==, because
     * Long.valueOf caches only -128 to 127: two Long values of 1000 can be different objects, and
     * == on them is then false.
     */
    private Long admissionId;
    private Long studentId;
    private Long programId;
    private Long batchId;
    private Long periodId;
    private Long sectionId;
    private Long courseVariantId;
    private Long courseId;

    /**
     * Kept separately from admissionId and studentId. No setter derives one from the other.
     */
    private String admissionCode;
    /**
     * Both may be null. Unboxing a null age into an int throws a NullPointerException.
     */
    private Integer age;
    private Gender gender;

    /**
     * Display names that sit next to the ids at 40–45. They are not refreshed when an id changes,
     * so a row can carry a new id with an old name.
     */
    private String programName;
    private String batchName;
    private String periodName;
    private String sectionName;
    private String courseName;
    private String courseCode;
    private String courseVariantCode;

    /**
     * Plan number and type are strings, so "007" and "7" are different values here.
     */
    private String evaluationPlanNumber;
    private String evaluationPlanType;

    private String evaluationPlanLevelOneName;
    private String evaluationPlanLevelTwoName;
    private String evaluationPlanLevelThreeName;
    private String evaluationPlanLevelFourName;
    /**
     * Stored as text so that one field can hold a mark or a grade. Comparing them as numbers
     * requires the caller to parse them, because string order differs: "10".compareTo("9") is
     * negative.
     */
    private String marksOrGrade;
    private String minMarksOrGrade;
    private String maxMarksOrGrade;
    /**
     * Three separate values. Nothing here computes the sum or the average from maxMarks, so the
     * caller must keep them consistent.
     */
    private Double maxMarks;
    private Double sumMaxMarks;
    private Double averageMaxMarks;
    /**
     * Double arithmetic on these values is inexact; for example, 0.1 + 0.2 gives
     * 0.30000000000000004. Equality checks on weighted or final marks should therefore allow a
     * tolerance.
     */
    private Double weightage;
    private Double finalMarks;
    private Double effectiveMarks;

    /**
     * This value is separate from marksObtainedFrom at 83. Neither setter reads or writes the
     * other field.
     */
    private Double obtainedMarks;
    private String gradeType;
    private String maxGrade;
    private String grade;
    private Double gradePoint;
    private Double gradePointObtainedFrom;
    private String status;
    /**
     * Written by two overloads: one takes a Double, and the other takes an Object and converts a
     * Long.
     */
    private Double marksObtainedFrom;

    /**
     * A second sum-of-maximum value, kept apart from sumMaxMarks. The two are never reconciled in
     * this class.
     */
    private Double doubleSumMaxMarks;
    /**
     * A Float. Widening it to double keeps the float's binary value rather than the decimal
     * written: 0.1f widens to 0.10000000149011612.
     */
    private Float courseCredits;
    /**
     * Null until assigned, so an unranked row reads null rather than zero.
     */
    private Integer rank;
    private String stage;
    private String printName;
    private String hallticket;
    private String studentDroolRule;
    private String absentDashStatus;
    private String examResultStatus;
    /**
     * No default, so unlike the flags at 101, 108, 110 and 111 this Boolean has three states:
     * true, false and null.
     */
    private Boolean whetherExamAttended;

    /**
     * These flags also start null. Code such as if (getWhetherShowInMarksheet()) unboxes the value
     * and throws on an unset row.
     */
    private Boolean whetherShowInMarksheet;
    private Boolean isWeightagesRelevant;
    private Boolean isLongDistanceForTable;

    /**
     * Null, true and false are all possible. Null cannot be told apart from a row that was never
     * calculated.
     */
    private Boolean isCalculationDone;
    /**
     * Starts false so that a row reads as not failed until a calculation sets it, and unboxing
     * does not throw on a new row.
     */
    private Boolean whetherStudentFail = false;
    private String courseRankConsidered;
    /**
     * Null until assigned. No setter derives it from any other field.
     */
    private Long sequenceIdDerived;

    private String remark;
    /**
     * The row-level rounding pair. A second pair for the batch sits at 125–126; this class stores
     * both and does not choose between them.
     */
    private RoundingModeEnum roundingMode;
    private Integer roundingCount;
    /**
     * Defaults to false, so a new row reads as not passing-critical.
     */
    private Boolean whetherPassingCritical = false;
    private String failMarksGradeToBeAwarded;
    /**
     * Detention defaults to false. Carry-forward defaults to true, the only flag in the class that
     * starts true.
     */
    private Boolean whetherDetention = false;
    private Boolean isCarryforward = true;
    private Long examResultEventId;
    /**
     * java.util.Date is mutable and stored by reference. A caller that changes a Date passed to a
     * setter also changes the date this object reports.
     */
    private Date examinationDate;
    private Date resultPublishDate;
    private Double moderationPoints;
    /**
     * A second credit value, separate from courseCredits and also a Float, with the same widening
     * behaviour shown at 86.
     */
    private Float creditsOffered;
    /**
     * Absent handling is stored as text, like marksOrGrade, so any numeric use needs parsing.
     */
    private String ruleForAbsents;
    private String minMarksOrGradeForAbsents;
    /**
     * The flag, the id and the code are set independently. Nothing checks that a true flag comes
     * with an id or a code.
     */
    private Boolean whetherDroolApplicable;
    private Long droolRuleId;
    private String droolCode;
    private String resultCalculationStatus;
    private Boolean whetherATKTRequired;
    private Boolean whetherDetailSeqEquivalent;
    private RoundingModeEnum batchRoundingMode;
    private Integer batchRoundingCount;
    private Boolean considerOnlyPromotionalCourses;
    private Boolean isIncludeRepeatedCoursesInCGPA;
    private String otherRuleApplicableForBatch;
    private String sgpaCgpaCalculationRule;
    private TerminologyEnum terminology;
    private Boolean whetherConsiderAbsentAsFail;
    private Boolean whetherLatest;
    private String paramGradeType;
    /**
     * A Byte holds only -128 to 127, so a priority cast from a larger int wraps around: (byte) 200
     * becomes -56.
     */
    private Byte calculationPriority;
    private String studentCode;
    private Boolean considerOpenForMarkEntry;
    private Boolean whetherPlanTransferCredit;
    private Boolean marksAndGradeSubmission;
    /**
     * Four maps keyed by Long, each holding an untyped map. Nothing here defines their keys, so
     * readers must cast the values they take out.
     */
    private Map<Long, Map<Object, Object>> methodParentData;
    private Map<Long, Map<Object, Object>> subTypeParentData;
    private Map<Long, Map<Object, Object>> typeParentData;
    private Map<Long, Map<Object, Object>> planParentData;

    /**
     * Starts as an empty ArrayList, so getExaminationResultList() is never null unless
     * setExaminationResultList(null) is called.
     */
    private List<ExaminationResult> examinationResultList = new ArrayList<ExaminationResult>();

    /**
     * Kept separate from examResultStatus and resultCalculationStatus. The three strings are never
     * kept in step.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBusinessRule() {
        return businessRule;
    }

    public void setBusinessRule(String businessRule) {
        this.businessRule = businessRule;
    }

    public Long getRuleAppliedForLevelOneId() {
        return ruleAppliedForLevelOneId;
    }

    public void setRuleAppliedForLevelOneId(Long ruleAppliedForLevelOneId) {
        this.ruleAppliedForLevelOneId = ruleAppliedForLevelOneId;
    }

    public Long getRuleAppliedForLevelTwoId() {
        return ruleAppliedForLevelTwoId;
    }

    public void setRuleAppliedForLevelTwoId(Long ruleAppliedForLevelTwoId) {
        this.ruleAppliedForLevelTwoId = ruleAppliedForLevelTwoId;
    }

    public Long getRuleAppliedForLevelThreeId() {
        return ruleAppliedForLevelThreeId;
    }

    public void setRuleAppliedForLevelThreeId(Long ruleAppliedForLevelThreeId) {
        this.ruleAppliedForLevelThreeId = ruleAppliedForLevelThreeId;
    }

    public Long getRuleAppliedForLevelFourId() {
        return ruleAppliedForLevelFourId;
    }

    public void setRuleAppliedForLevelFourId(Long ruleAppliedForLevelFourId) {
        this.ruleAppliedForLevelFourId = ruleAppliedForLevelFourId;
    }

    public String getRuleAppliedForLevelOneName() {
        return ruleAppliedForLevelOneName;
    }

    public void setRuleAppliedForLevelOneName(String ruleAppliedForLevelOneName) {
        this.ruleAppliedForLevelOneName = ruleAppliedForLevelOneName;
    }

    public String getRuleAppliedForLevelTwoName() {
        return ruleAppliedForLevelTwoName;
    }

    public void setRuleAppliedForLevelTwoName(String ruleAppliedForLevelTwoName) {
        this.ruleAppliedForLevelTwoName = ruleAppliedForLevelTwoName;
    }

    public String getRuleAppliedForLevelThreeName() {
        return ruleAppliedForLevelThreeName;
    }

    public void setRuleAppliedForLevelThreeName(String ruleAppliedForLevelThreeName) {
        this.ruleAppliedForLevelThreeName = ruleAppliedForLevelThreeName;
    }

    public String getRuleAppliedForLevelFourName() {
        return ruleAppliedForLevelFourName;
    }

    public void setRuleAppliedForLevelFourName(String ruleAppliedForLevelFourName) {
        this.ruleAppliedForLevelFourName = ruleAppliedForLevelFourName;
    }

    public Long getEvaluationPlanId() {
        return evaluationPlanId;
    }

    public void setEvaluationPlanId(Long evaluationPlanId) {
        this.evaluationPlanId = evaluationPlanId;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    /**
     * Returns the stored value as it is. Nothing here recomputes final marks from weightage or
     * obtained marks.
     */
    public Double getFinalMarks() {
        return finalMarks;
    }

    public void setFinalMarks(Double finalMarks) {
        this.finalMarks = finalMarks;
    }

    public Double getAverageMaxMarks() {
        return averageMaxMarks;
    }

    public void setAverageMaxMarks(Double averageMaxMarks) {
        this.averageMaxMarks = averageMaxMarks;
    }

    public Double getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(Double maxMarks) {
        this.maxMarks = maxMarks;
    }

    public Double getSumMaxMarks() {
        return sumMaxMarks;
    }

    public void setSumMaxMarks(Double sumMaxMarks) {
        this.sumMaxMarks = sumMaxMarks;
    }

    public String getMaxMarksOrGrade() {
        return maxMarksOrGrade;
    }

    public void setMaxMarksOrGrade(String maxMarksOrGrade) {
        this.maxMarksOrGrade = maxMarksOrGrade;
    }

    public String getGradeType() {
        return gradeType;
    }

    public void setGradeType(String gradeType) {
        this.gradeType = gradeType;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public Double getGradePoint() {
        return gradePoint;
    }

    public void setGradePoint(Double gradePoint) {
        this.gradePoint = gradePoint;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Long getRuleAppliedForLevelZeroId() {
        return ruleAppliedForLevelZeroId;
    }

    public void setRuleAppliedForLevelZeroId(Long ruleAppliedForLevelZeroId) {
        this.ruleAppliedForLevelZeroId = ruleAppliedForLevelZeroId;
    }

    public String getRuleAppliedForLevelZeroName() {
        return ruleAppliedForLevelZeroName;
    }

    public void setRuleAppliedForLevelZeroName(String ruleAppliedForLevelZeroName) {
        this.ruleAppliedForLevelZeroName = ruleAppliedForLevelZeroName;
    }

    public String getMarksOrGrade() {
        return marksOrGrade;
    }

    public void setMarksOrGrade(String marksOrGrade) {
        this.marksOrGrade = marksOrGrade;
    }

    public String getMinMarksOrGrade() {
        return minMarksOrGrade;
    }

    public void setMinMarksOrGrade(String minMarksOrGrade) {
        this.minMarksOrGrade = minMarksOrGrade;
    }

    public Double getEffectiveMarks() {
        return effectiveMarks;
    }

    public void setEffectiveMarks(Double effectiveMarks) {
        this.effectiveMarks = effectiveMarks;
    }

    public Double getWeightage() {
        return weightage;
    }

    public void setWeightage(Double weightage) {
        this.weightage = weightage;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getEvaluationPlanType() {
        return evaluationPlanType;
    }

    public void setEvaluationPlanType(String evaluationPlanType) {
        this.evaluationPlanType = evaluationPlanType;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public void setAdmissionCode(String admissionCode) {
        this.admissionCode = admissionCode;
    }

    public String getCourseRankConsidered() {
        return courseRankConsidered;
    }

    public void setCourseRankConsidered(String courseRankConsidered) {
        this.courseRankConsidered = courseRankConsidered;
    }

    public Long getSequenceIdDerived() {
        return sequenceIdDerived;
    }

    public void setSequenceIdDerived(Long sequenceIdDerived) {
        this.sequenceIdDerived = sequenceIdDerived;
    }

    public Boolean getWhetherShowInMarksheet() {
        return whetherShowInMarksheet;
    }

    public void setWhetherShowInMarksheet(Boolean whetherShowInMarksheet) {
        this.whetherShowInMarksheet = whetherShowInMarksheet;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getPrintName() {
        return printName;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }

    public String getCourseVariantCode() {
        return courseVariantCode;
    }

    public void setCourseVariantCode(String courseVariantCode) {
        this.courseVariantCode = courseVariantCode;
    }

    public String getEvaluationPlanNumber() {
        return evaluationPlanNumber;
    }

    public void setEvaluationPlanNumber(String evaluationPlanNumber) {
        this.evaluationPlanNumber = evaluationPlanNumber;
    }

    public String getEvaluationPlanLevelOneName() {
        return evaluationPlanLevelOneName;
    }

    public void setEvaluationPlanLevelOneName(String evaluationPlanLevelOneName) {
        this.evaluationPlanLevelOneName = evaluationPlanLevelOneName;
    }

    public String getEvaluationPlanLevelTwoName() {
        return evaluationPlanLevelTwoName;
    }

    public void setEvaluationPlanLevelTwoName(String evaluationPlanLevelTwoName) {
        this.evaluationPlanLevelTwoName = evaluationPlanLevelTwoName;
    }

    public String getEvaluationPlanLevelThreeName() {
        return evaluationPlanLevelThreeName;
    }

    public void setEvaluationPlanLevelThreeName(String evaluationPlanLevelThreeName) {
        this.evaluationPlanLevelThreeName = evaluationPlanLevelThreeName;
    }

    public String getEvaluationPlanLevelFourName() {
        return evaluationPlanLevelFourName;
    }

    public void setEvaluationPlanLevelFourName(String evaluationPlanLevelFourName) {
        this.evaluationPlanLevelFourName = evaluationPlanLevelFourName;
    }

    /**
     * Under JavaBeans naming, a getIs… getter for a Boolean exposes a property named
     * isWeightagesRelevant, with the "is" kept. Any mapping by property name must use that full
     * name.
     */
    public Boolean getIsWeightagesRelevant() {
        return isWeightagesRelevant;
    }

    public void setIsWeightagesRelevant(Boolean isWeightagesRelevant) {
        this.isWeightagesRelevant = isWeightagesRelevant;
    }

    public String getHallticket() {
        return hallticket;
    }

    public void setHallticket(String hallticket) {
        this.hallticket = hallticket;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public Long getRuleAppliedOnLevelFourId() {
        return ruleAppliedOnLevelFourId;
    }

    public void setRuleAppliedOnLevelFourId(Long ruleAppliedOnLevelFourId) {
        this.ruleAppliedOnLevelFourId = ruleAppliedOnLevelFourId;
    }

    public Long getRuleAppliedOnLevelThreeId() {
        return ruleAppliedOnLevelThreeId;
    }

    public void setRuleAppliedOnLevelThreeId(Long ruleAppliedOnLevelThreeId) {
        this.ruleAppliedOnLevelThreeId = ruleAppliedOnLevelThreeId;
    }

    public Long getRuleAppliedOnLevelTwoId() {
        return ruleAppliedOnLevelTwoId;
    }

    public void setRuleAppliedOnLevelTwoId(Long ruleAppliedOnLevelTwoId) {
        this.ruleAppliedOnLevelTwoId = ruleAppliedOnLevelTwoId;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Float getCourseCredits() {
        return courseCredits;
    }

    public void setCourseCredits(Float courseCredits) {
        this.courseCredits = courseCredits;
    }

    public Double getMarksObtainedFrom() {
        return marksObtainedFrom;
    }

    /**
     * Accepts an untyped value, such as one read from a generic map. Only Double and Long are
     * stored; anything else, including Integer, String and null, leaves the field as it was.
     */
    public void setMarksObtainedFrom(Object marksObtainedFrom) {

        // A Double is stored directly without copying or rounding.
        if (marksObtainedFrom instanceof Double) {
            this.marksObtainedFrom = (Double) marksObtainedFrom;
        } else if (marksObtainedFrom instanceof Long) {
            this.marksObtainedFrom = new Double(((Long) marksObtainedFrom).longValue());
        }
    }

    /**
     * Returns the field independently of getSumMaxMarks(). The two may differ if callers set them
     * differently.
     */
    public Double getDoubleSumMaxMarks() {
        return doubleSumMaxMarks;
    }

    public void setDoubleSumMaxMarks(Double doubleSumMaxMarks) {
        this.doubleSumMaxMarks = doubleSumMaxMarks;
    }

    public String getAbsentDashStatus() {
        return absentDashStatus;
    }

    public void setAbsentDashStatus(String absentDashStatus) {
        this.absentDashStatus = absentDashStatus;
    }

    public MarkingMethod getMarkingMethod() {
        return markingMethod;
    }

    public void setMarkingMethod(MarkingMethod markingMethod) {
        this.markingMethod = markingMethod;
    }

    public String getStudentDroolRule() {
        return studentDroolRule;
    }

    public void setStudentDroolRule(String studentDroolRule) {
        this.studentDroolRule = studentDroolRule;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    /**
     * Like getIsWeightagesRelevant, this exposes a bean property whose name begins with "is", and
     * it returns null when unset.
     */
    public Boolean getIsLongDistanceForTable() {
        return isLongDistanceForTable;
    }

    public void setIsLongDistanceForTable(Boolean isLongDistanceForTable) {
        this.isLongDistanceForTable = isLongDistanceForTable;
    }

    public String getExamResultStatus() {
        return examResultStatus;
    }

    public void setExamResultStatus(String examResultStatus) {
        this.examResultStatus = examResultStatus;
    }

    public Boolean getWhetherExamAttended() {
        return whetherExamAttended;
    }

    public void setWhetherExamAttended(Boolean whetherExamAttended) {
        this.whetherExamAttended = whetherExamAttended;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    /**
     * Overload taking a Double. A literal null resolves here because Double is more specific than
     * Object, so it clears the field. A null passed through an Object-typed variable reaches the
     * overload at 583 and leaves the field unchanged.
     */
    public void setMarksObtainedFrom(Double marksObtainedFrom) {
        this.marksObtainedFrom = marksObtainedFrom;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    /**
     * Returns the stored map itself rather than a copy, so an entry put by the caller is visible
     * to every other holder of the same map.
     */
    public Map<Long, Map<Object, Object>> getMethodParentData() {
        return methodParentData;
    }

    public void setMethodParentData(Map<Long, Map<Object, Object>> methodParentData) {
        this.methodParentData = methodParentData;
    }

    public Map<Long, Map<Object, Object>> getSubTypeParentData() {
        return subTypeParentData;
    }

    public void setSubTypeParentData(Map<Long, Map<Object, Object>> subTypeParentData) {
        this.subTypeParentData = subTypeParentData;
    }

    public Map<Long, Map<Object, Object>> getTypeParentData() {
        return typeParentData;
    }

    public void setTypeParentData(Map<Long, Map<Object, Object>> typeParentData) {
        this.typeParentData = typeParentData;
    }

    public Map<Long, Map<Object, Object>> getPlanParentData() {
        return planParentData;
    }

    public void setPlanParentData(Map<Long, Map<Object, Object>> planParentData) {
        this.planParentData = planParentData;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMaxGrade() {
        return maxGrade;
    }

    public void setMaxGrade(String maxGrade) {
        this.maxGrade = maxGrade;
    }

    /**
     * Returns null for a row whose flag was never set. A caller testing for completion should use
     * Boolean.TRUE.equals rather than unboxing.
     */
    public Boolean getIsCalculationDone() {
        return isCalculationDone;
    }

    public void setIsCalculationDone(Boolean isCalculationDone) {
        this.isCalculationDone = isCalculationDone;
    }

    public Double getObtainedMarks() {
        return obtainedMarks;
    }

    public void setObtainedMarks(Double obtainedMarks) {
        this.obtainedMarks = obtainedMarks;
    }

    public RoundingModeEnum getRoundingMode() {
        return roundingMode;
    }

    public void setRoundingMode(RoundingModeEnum roundingMode) {
        this.roundingMode = roundingMode;
    }

    public Integer getRoundingCount() {
        return roundingCount;
    }

    public void setRoundingCount(Integer roundingCount) {
        this.roundingCount = roundingCount;
    }

    public Boolean getWhetherPassingCritical() {
        return whetherPassingCritical;
    }

    public void setWhetherPassingCritical(Boolean whetherPassingCritical) {
        this.whetherPassingCritical = whetherPassingCritical;
    }

    /**
     * Never null on a new instance because of the default at 101, but setWhetherStudentFail(null)
     * can make it null.
     */
    public Boolean getWhetherStudentFail() {
        return whetherStudentFail;
    }

    public void setWhetherStudentFail(Boolean whetherStudentFail) {
        this.whetherStudentFail = whetherStudentFail;
    }

    public String getFailMarksGradeToBeAwarded() {
        return failMarksGradeToBeAwarded;
    }

    public void setFailMarksGradeToBeAwarded(String failMarksGradeToBeAwarded) {
        this.failMarksGradeToBeAwarded = failMarksGradeToBeAwarded;
    }

    public Boolean getWhetherDetention() {
        return whetherDetention;
    }

    public void setWhetherDetention(Boolean whetherDetention) {
        this.whetherDetention = whetherDetention;
    }

    /**
     * Returns true on a new instance. Only a setter call with false or null changes that.
     */
    public Boolean getIsCarryforward() {
        return isCarryforward;
    }

    public void setIsCarryforward(Boolean isCarryforward) {
        this.isCarryforward = isCarryforward;
    }

    public Double getGradePointObtainedFrom() {
        return gradePointObtainedFrom;
    }

    public void setGradePointObtainedFrom(Double gradePointObtainedFrom) {
        this.gradePointObtainedFrom = gradePointObtainedFrom;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public Long getExamResultEventId() {
        return examResultEventId;
    }

    public void setExamResultEventId(Long examResultEventId) {
        this.examResultEventId = examResultEventId;
    }

    /**
     * Returns the same Date object that was stored. Changing it changes this row's examination
     * date.
     */
    public Date getExaminationDate() {
        return examinationDate;
    }

    public void setExaminationDate(Date examinationDate) {
        this.examinationDate = examinationDate;
    }

    public Date getResultPublishDate() {
        return resultPublishDate;
    }

    public void setResultPublishDate(Date resultPublishDate) {
        this.resultPublishDate = resultPublishDate;
    }

    public Double getModerationPoints() {
        return moderationPoints;
    }

    public void setModerationPoints(Double moderationPoints) {
        this.moderationPoints = moderationPoints;
    }

    public Float getCreditsOffered() {
        return creditsOffered;
    }

    public void setCreditsOffered(Float creditsOffered) {
        this.creditsOffered = creditsOffered;
    }

    public String getRuleForAbsents() {
        return ruleForAbsents;
    }

    public void setRuleForAbsents(String ruleForAbsents) {
        this.ruleForAbsents = ruleForAbsents;
    }

    public String getMinMarksOrGradeForAbsents() {
        return minMarksOrGradeForAbsents;
    }

    public void setMinMarksOrGradeForAbsents(String minMarksOrGradeForAbsents) {
        this.minMarksOrGradeForAbsents = minMarksOrGradeForAbsents;
    }

    public Boolean getWhetherDroolApplicable() {
        return whetherDroolApplicable;
    }

    public void setWhetherDroolApplicable(Boolean whetherDroolApplicable) {
        this.whetherDroolApplicable = whetherDroolApplicable;
    }

    public Long getDroolRuleId() {
        return droolRuleId;
    }

    public void setDroolRuleId(Long droolRuleId) {
        this.droolRuleId = droolRuleId;
    }

    public String getResultCalculationStatus() {
        return resultCalculationStatus;
    }

    public void setResultCalculationStatus(String resultCalculationStatus) {
        this.resultCalculationStatus = resultCalculationStatus;
    }

    public Boolean getWhetherATKTRequired() {
        return whetherATKTRequired;
    }

    public void setWhetherATKTRequired(Boolean whetherATKTRequired) {
        this.whetherATKTRequired = whetherATKTRequired;
    }

    public Boolean getWhetherDetailSeqEquivalent() {
        return whetherDetailSeqEquivalent;
    }

    public void setWhetherDetailSeqEquivalent(Boolean whetherDetailSeqEquivalent) {
        this.whetherDetailSeqEquivalent = whetherDetailSeqEquivalent;
    }

    public RoundingModeEnum getBatchRoundingMode() {
        return batchRoundingMode;
    }

    public void setBatchRoundingMode(RoundingModeEnum batchRoundingMode) {
        this.batchRoundingMode = batchRoundingMode;
    }

    public Integer getBatchRoundingCount() {
        return batchRoundingCount;
    }

    public void setBatchRoundingCount(Integer batchRoundingCount) {
        this.batchRoundingCount = batchRoundingCount;
    }

    public String getDroolCode() {
        return droolCode;
    }

    public void setDroolCode(String droolCode) {
        this.droolCode = droolCode;
    }

    public Boolean getConsiderOnlyPromotionalCourses() {
        return considerOnlyPromotionalCourses;
    }

    public void setConsiderOnlyPromotionalCourses(Boolean considerOnlyPromotionalCourses) {
        this.considerOnlyPromotionalCourses = considerOnlyPromotionalCourses;
    }

    public Boolean getIsIncludeRepeatedCoursesInCGPA() {
        return isIncludeRepeatedCoursesInCGPA;
    }

    public void setIsIncludeRepeatedCoursesInCGPA(Boolean isIncludeRepeatedCoursesInCGPA) {
        this.isIncludeRepeatedCoursesInCGPA = isIncludeRepeatedCoursesInCGPA;
    }

    public String getOtherRuleApplicableForBatch() {
        return otherRuleApplicableForBatch;
    }

    public void setOtherRuleApplicableForBatch(String otherRuleApplicableForBatch) {
        this.otherRuleApplicableForBatch = otherRuleApplicableForBatch;
    }

    public String getSgpaCgpaCalculationRule() {
        return sgpaCgpaCalculationRule;
    }

    public void setSgpaCgpaCalculationRule(String sgpaCgpaCalculationRule) {
        this.sgpaCgpaCalculationRule = sgpaCgpaCalculationRule;
    }

    public TerminologyEnum getTerminology() {
        return terminology;
    }

    public void setTerminology(TerminologyEnum terminology) {
        this.terminology = terminology;
    }

    public Boolean getWhetherConsiderAbsentAsFail() {
        return whetherConsiderAbsentAsFail;
    }

    public void setWhetherConsiderAbsentAsFail(Boolean whetherConsiderAbsentAsFail) {
        this.whetherConsiderAbsentAsFail = whetherConsiderAbsentAsFail;
    }

    public Boolean getWhetherLatest() {
        return whetherLatest;
    }

    public void setWhetherLatest(Boolean whetherLatest) {
        this.whetherLatest = whetherLatest;
    }

    public String getParamGradeType() {
        return paramGradeType;
    }

    public void setParamGradeType(String paramGradeType) {
        this.paramGradeType = paramGradeType;
    }

    /**
     * Returns the boxed Byte. Null means no priority was assigned, which is not the same as
     * priority zero.
     */
    public Byte getCalculationPriority() {
        return calculationPriority;
    }

    public void setCalculationPriority(Byte calculationPriority) {
        this.calculationPriority = calculationPriority;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public Boolean getConsiderOpenForMarkEntry() {
        return considerOpenForMarkEntry;
    }

    public void setConsiderOpenForMarkEntry(Boolean considerOpenForMarkEntry) {
        this.considerOpenForMarkEntry = considerOpenForMarkEntry;
    }

    public Boolean getWhetherPlanTransferCredit() {
        return whetherPlanTransferCredit;
    }

    public void setWhetherPlanTransferCredit(Boolean whetherPlanTransferCredit) {
        this.whetherPlanTransferCredit = whetherPlanTransferCredit;
    }

    public Boolean getMarksAndGradeSubmission() {
        return marksAndGradeSubmission;
    }

    public void setMarksAndGradeSubmission(Boolean marksAndGradeSubmission) {
        this.marksAndGradeSubmission = marksAndGradeSubmission;
    }

    /**
     * Returns the live list, so results added through it belong to this object without calling the
     * setter.
     */
    public List<ExaminationResult> getExaminationResultList() {
        return examinationResultList;
    }

    /**
     * Replaces the default list with the given reference, which may be null. After that,
     * getExaminationResultList() returns whatever was passed.
     */
    public void setExaminationResultList(List<ExaminationResult> examinationResultList) {
        this.examinationResultList = examinationResultList;
    }

}
