/*
 * Carries one row of a grade-average export report as a plain mutable bean: private fields, each
 * read and written through a public get/set pair, with no logic, validation or derived values.
 * Whatever builds the report fills the fields through the setters, and readers pull them back
 * through the getters. Nothing here computes an average, a count or a rank, so each such value
 * holds only what a caller last stored. Every field is a reference type left null until set,
 * except the one list, which starts empty and which the getter hands out by reference.
 */
package in.oblaro.academia.server.model;

import java.util.ArrayList;
import java.util.List;

/**
 * No constructor is declared, so Java supplies a public no-argument one that leaves fields at
 * their defaults. equals and hashCode are not overridden, so two rows holding identical values are
 * still distinct objects: a HashSet keeps both, and contains() finds only the same instance.
 */
public class GradeAverageExportReportModel {
	/**
	 * Null until setId runs; code that unboxes this or any other Long, Double or Integer field
	 * into a primitive before it is set throws NullPointerException.
	 */
	private Long id;
    /**
     * Stored on its own: nothing here ties effectiveMarks to marks, studentMarks or
     * parentCourseEffectiveMarks, so setting one leaves the others as they were.
     */
    private Double effectiveMarks;
    private String courseCode;
    /**
     * Kept apart from evaluationSequenceId below; setting one id does not fill the other.
     */
    private Long evaluationSequenceDetailId;
	private Long evaluationSequenceId;
    /**
     * Distinct from levelTwoId further down; the class keeps both and never copies between them,
     * so a reader must know which one the writer filled.
     */
    private Long evaluationPlanLevelTwoId;
    private Long evaluationPlanLevelOneId;
    private Long evaluationPlanId;
	private Long levelId;
    private Double parentCourseEffectiveMarks;
    private Long parentCourseId;
    private String courseName;
    private String parentCourseName;
    private Long admissionId;
    private String admissionCode;
    private Long courseVariantId;
    private Long courseId;
    private Long sectionId;
    private Long periodId;
	/**
	 * Independent of studentFirstName and studentLastName: setting the two parts does not build
	 * this full name, and setting this does not split it.
	 */
	private String studentName;
	/**
	 * programName and program are two separate strings; either may be null while the other is set.
	 */
	private String programName;
	private String studentCode;
    private Double marks;
    private String assessmentSchemeLevelName;
    private String assessmentSchemeLevelOne;
    private String assessmentSchemeLevelTwo;
    private String assessmentSchemeMethodLevel;
    private String assessmentSchemeEventLevel;
    /**
     * Only what the caller stored; no averaging over the marks fields happens in this class.
     */
    private Double studentAverage;
    /**
     * Not recomputed from gradeAverageSum or any count, so a caller that changes those must set
     * this again itself.
     */
    private Double gradeAverage;
    private Double studentMarks;
    /**
     * Plain text; no code here sets it from whetherExamAttended or the marks, so the two can
     * disagree.
     */
    private String absentDashStatus;
    private String program;
    /**
     * section, sectionId and newSection are three unrelated slots; a change of section is recorded
     * only if a caller sets each one it needs.
     */
    private String section;
    private String intakeYear;
    private String facultyName;
    private String studentGrade;
    /**
     * No check keeps studentCount at or below totalStudentCount; both hold whatever the caller
     * stored, and either may be null.
     */
    private Long totalStudentCount;
    private Long studentCount;
    /**
     * Nothing here assigns or increments this; rows get a serial number only if the builder sets
     * one on each.
     */
    private Long serialNumber;
    private Long studentCourseCount;
    private Double gradeAverageSum;
    private String  promotionStats;
    /**
     * Ranks are Integer while counts are Long; none of programRank, marksRank or sortedLevelRank
     * is derived from the marks fields.
     */
    private Integer  programRank;
    private Long batchId;
    /**
     * effortTotal is not summed from effort values; both are stored independently.
     */
    private Double effort;
    private Double effortTotal;
    private String batchName;
    private Long levelTwoId;
    private String parentCourseCode;
    /**
     * Boxed Boolean with three states: null, TRUE and FALSE. Writing if (getWhetherExamAttended())
     * throws NullPointerException when it was never set, while Boolean.TRUE.equals(...) treats
     * null as false.
     */
    private Boolean whetherExamAttended;
    private String examResultStatus;
    private String studentFirstName;
    private String studentLastName;
    private String newSection;
    /**
     * The same three-state rule as whetherExamAttended applies here.
     */
    private Boolean whetherCourseWithdrawn;
    private String parentCoursePrintName;
    private String childCoursePrintName;
    private Integer marksRank;
    private Integer sortedLevelRank;
    
    
    
    
	public String getStudentFirstName() {
		return studentFirstName;
	}
	public void setStudentFirstName(String studentFirstName) {
		this.studentFirstName = studentFirstName;
	}
	public String getStudentLastName() {
		return studentLastName;
	}
	public void setStudentLastName(String studentLastName) {
		this.studentLastName = studentLastName;
	}
	/**
	 * Declared without an access modifier, so classes in the same package can read or replace it
	 * directly, bypassing the accessors. It starts as an empty ArrayList, so a new row's getter
	 * returns an empty list rather than null.
	 */
	List<NameValueModel> bracketStudetCount = new ArrayList<>();
   
    public Long getId() {
		return id;
	}
	/**
	 * Setters store the argument as given, with no null, range or format check; a negative mark or
	 * an empty code is kept unchanged.
	 */
	public void setId(Long id) {
		this.id = id;
	}
	public Double getEffectiveMarks() {
		return effectiveMarks;
	}
	public void setEffectiveMarks(Double effectiveMarks) {
		this.effectiveMarks = effectiveMarks;
	}
	public String getCourseCode() {
		return courseCode;
	}
	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}
	public Long getEvaluationSequenceId() {
		return evaluationSequenceId;
	}
	public void setEvaluationSequenceId(Long evaluationSequenceId) {
		this.evaluationSequenceId = evaluationSequenceId;
	}
    public Long getEvaluationPlanLevelTwoId() {
		return evaluationPlanLevelTwoId;
	}
	public void setEvaluationPlanLevelTwoId(Long evaluationPlanLevelTwoId) {
		this.evaluationPlanLevelTwoId = evaluationPlanLevelTwoId;
	}
	public Long getEvaluationPlanLevelOneId() {
		return evaluationPlanLevelOneId;
	}
	public void setEvaluationPlanLevelOneId(Long evaluationPlanLevelOneId) {
		this.evaluationPlanLevelOneId = evaluationPlanLevelOneId;
	}
	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}
	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}
	public Long getLevelId() {
		return levelId;
	}
	public void setLevelId(Long levelId) {
		this.levelId = levelId;
	}
	public Double getParentCourseEffectiveMarks() {
		return parentCourseEffectiveMarks;
	}
	public void setParentCourseEffectiveMarks(Double parentCourseEffectiveMarks) {
		this.parentCourseEffectiveMarks = parentCourseEffectiveMarks;
	}
	public Long getParentCourseId() {
		return parentCourseId;
	}
	public void setParentCourseId(Long parentCourseId) {
		this.parentCourseId = parentCourseId;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
    public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public String getAdmissionCode() {
		return admissionCode;
	}
	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}
	public Long getCourseVariantId() {
		return courseVariantId;
	}
	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}
	public Long getCourseId() {
		return courseId;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
	public Long getSectionId() {
		return sectionId;
	}
	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public String getProgramName() {
		return programName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public String getStudentCode() {
		return studentCode;
	}
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	public Double getMarks() {
		return marks;
	}
	public void setMarks(Double marks) {
		this.marks = marks;
	}
	public String getAssessmentSchemeLevelName() {
		return assessmentSchemeLevelName;
	}
	public void setAssessmentSchemeLevelName(String assessmentSchemeLevelName) {
		this.assessmentSchemeLevelName = assessmentSchemeLevelName;
	}
    public Double getStudentAverage() {
		return studentAverage;
	}
	public void setStudentAverage(Double studentAverage) {
		this.studentAverage = studentAverage;
	}
	public Double getGradeAverage() {
		return gradeAverage;
	}
	public void setGradeAverage(Double gradeAverage) {
		this.gradeAverage = gradeAverage;
	}
	public Double getStudentMarks() {
		return studentMarks;
	}
	public void setStudentMarks(Double studentMarks) {
		this.studentMarks = studentMarks;
	}
	public String getAbsentDashStatus() {
		return absentDashStatus;
	}
	public void setAbsentDashStatus(String absentDashStatus) {
		this.absentDashStatus = absentDashStatus;
	}
	public String getParentCourseName() {
		return parentCourseName;
	}
	public void setParentCourseName(String parentCourseName) {
		this.parentCourseName = parentCourseName;
	}
	public String getAssessmentSchemeLevelOne() {
		return assessmentSchemeLevelOne;
	}
	public void setAssessmentSchemeLevelOne(String assessmentSchemeLevelOne) {
		this.assessmentSchemeLevelOne = assessmentSchemeLevelOne;
	}
	public String getAssessmentSchemeLevelTwo() {
		return assessmentSchemeLevelTwo;
	}
	public void setAssessmentSchemeLevelTwo(String assessmentSchemeLevelTwo) {
		this.assessmentSchemeLevelTwo = assessmentSchemeLevelTwo;
	}
	public String getAssessmentSchemeMethodLevel() {
		return assessmentSchemeMethodLevel;
	}
	public void setAssessmentSchemeMethodLevel(String assessmentSchemeMethodLevel) {
		this.assessmentSchemeMethodLevel = assessmentSchemeMethodLevel;
	}
	public String getProgram() {
		return program;
	}
	public void setProgram(String program) {
		this.program = program;
	}
	public String getSection() {
		return section;
	}
	public void setSection(String section) {
		this.section = section;
	}
	public String getIntakeYear() {
		return intakeYear;
	}
	public void setIntakeYear(String intakeYear) {
		this.intakeYear = intakeYear;
	}
	public String getStudentGrade() {
		return studentGrade;
	}
	public void setStudentGrade(String studentGrade) {
		this.studentGrade = studentGrade;
	}
	public Long getTotalStudentCount() {
		return totalStudentCount;
	}
	public void setTotalStudentCount(Long totalStudentCount) {
		this.totalStudentCount = totalStudentCount;
	}
	/**
	 * Returns the held list itself, not a copy, so elements a caller adds or removes change this
	 * row's list.
	 */
	public List<NameValueModel> getBracketStudetCount() {
		return bracketStudetCount;
	}
	/**
	 * Replaces the reference: later changes to the passed list show through this row, and passing
	 * null makes the getter return null.
	 */
	public void setBracketStudetCount(List<NameValueModel> bracketStudetCount) {
		this.bracketStudetCount = bracketStudetCount;
	}
	public Long getSerialNumber() {
		return serialNumber;
	}
	public void setSerialNumber(Long serialNumber) {
		this.serialNumber = serialNumber;
	}
	public Long getStudentCourseCount() {
		return studentCourseCount;
	}
	public void setStudentCourseCount(Long studentCourseCount) {
		this.studentCourseCount = studentCourseCount;
	}
	public String getFacultyName() {
		return facultyName;
	}
	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}
	public Long getStudentCount() {
		return studentCount;
	}
	public void setStudentCount(Long studentCount) {
		this.studentCount = studentCount;
	}
	public Double getGradeAverageSum() {
		return gradeAverageSum;
	}
	public void setGradeAverageSum(Double gradeAverageSum) {
		this.gradeAverageSum = gradeAverageSum;
	}
	public String getPromotionStats() {
		return promotionStats;
	}
	public void setPromotionStats(String promotionStats) {
		this.promotionStats = promotionStats;
	}
	
	public Long getBatchId() {
		return batchId;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	public Integer getProgramRank() {
		return programRank;
	}
	public void setProgramRank(Integer programRank) {
		this.programRank = programRank;
	}
	public Double getEffort() {
		return effort;
	}
	public void setEffort(Double effort) {
		this.effort = effort;
	}
	public Double getEffortTotal() {
		return effortTotal;
	}
	public void setEffortTotal(Double effortTotal) {
		this.effortTotal = effortTotal;
	}
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public Long getLevelTwoId() {
		return levelTwoId;
	}
	public void setLevelTwoId(Long levelTwoId) {
		this.levelTwoId = levelTwoId;
	}
   public String getParentCourseCode() {
		return parentCourseCode;
	}
	public void setParentCourseCode(String parentCourseCode) {
		this.parentCourseCode = parentCourseCode;
	}
	public String getAssessmentSchemeEventLevel() {
		return assessmentSchemeEventLevel;
	}
	public void setAssessmentSchemeEventLevel(String assessmentSchemeEventLevel) {
		this.assessmentSchemeEventLevel = assessmentSchemeEventLevel;
	}
	/**
	 * The get prefix on a Boolean property means bean introspection exposes it as
	 * whetherExamAttended.
	 */
	public Boolean getWhetherExamAttended() {
		return whetherExamAttended;
	}
	public void setWhetherExamAttended(Boolean whetherExamAttended) {
		this.whetherExamAttended = whetherExamAttended;
	}
	public String getExamResultStatus() {
		return examResultStatus;
	}
	public void setExamResultStatus(String examResultStatus) {
		this.examResultStatus = examResultStatus;
	}
	public Long getEvaluationSequenceDetailId() {
		return evaluationSequenceDetailId;
	}
	public void setEvaluationSequenceDetailId(Long evaluationSequenceDetailId) {
		this.evaluationSequenceDetailId = evaluationSequenceDetailId;
	}
	public String getNewSection() {
		return newSection;
	}
	public void setNewSection(String newSection) {
		this.newSection = newSection;
	}
	public Boolean getWhetherCourseWithdrawn() {
		return whetherCourseWithdrawn;
	}
	public void setWhetherCourseWithdrawn(Boolean whetherCourseWithdrawn) {
		this.whetherCourseWithdrawn = whetherCourseWithdrawn;
	}
	public String getParentCoursePrintName() {
		return parentCoursePrintName;
	}
	public void setParentCoursePrintName(String parentCoursePrintName) {
		this.parentCoursePrintName = parentCoursePrintName;
	}
	public String getChildCoursePrintName() {
		return childCoursePrintName;
	}
	public void setChildCoursePrintName(String  childCoursePrintName) {
		this. childCoursePrintName =  childCoursePrintName;
	}
	public Integer getMarksRank() {
		return marksRank;
	}
	public void setMarksRank(Integer marksRank) {
		this.marksRank = marksRank;
	}
	public Integer getSortedLevelRank() {
		return sortedLevelRank;
	}
	/**
	 * Rank setters accept any Integer, including null or zero; no ordering among rows is enforced
	 * here.
	 */
	public void setSortedLevelRank(Integer sortedLevelRank) {
		this.sortedLevelRank = sortedLevelRank;
	}
	
	
	
	
	
}
