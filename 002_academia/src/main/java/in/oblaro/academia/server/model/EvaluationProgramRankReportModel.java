/*
 * Holds one row of a program rank report as a mutable bean on BaseEntity, with student and program
 * identity, grades and grade points, several ranks, marks, and credit and grade-point sums. No
 * method here derives, ranks or validates anything; each getter returns exactly what its setter
 * last stored. No field has an initializer, so every value, counts and ranks included, is null
 * until filled. Several quantities appear twice in different forms, such as a mark as String and
 * as Double, or a name whole and in parts, with nothing keeping the pairs in step.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

/**
 * One private field per value with a single getter/setter pair each, and only the implicit
 * no-argument constructor, so rows are filled field by field after construction.
 */
public class EvaluationProgramRankReportModel extends BaseEntity {

	/**
	 * A boxed Long that is null until set, so arithmetic on it must check for null first.
	 */
	private Long totalStudent;
	private Long programId;
	private Long batchId;
	private Long programBatchPeriodId;
	private Long admissionId;
	private String studentName;
	private String programName;
	private String batchName;
	private String grade;
	private Double gradePoint;
	/**
	 * There are four separate rank fields here (rank, courseRank, programRank and sectionRank),
	 * all boxed Integer and null until set. A comparator that unboxes them throws on any row whose
	 * rank was never filled.
	 */
	private Integer rank;
	private String status;
	private String admissionCode;
	private Long courseId;
	private String courseName;
	private String evaluationPlanType;
	private Long evalGroupId;
	private Long evalPlanId;
	private Long evalSequenceDetailId;
	/**
	 * name and nameForOtherPlan are independent strings; setting one leaves the other unchanged.
	 */
	private String name;
	private String nameForOtherPlan;
	private Integer courseRank;
	private String studentCode;
	/**
	 * These mark values are Strings, so compared as text "10" sorts before "9". Numeric use needs
	 * parsing, which fails on null or non-numeric content.
	 */
	private String outOfMarks;
	private String penultyMarksGiven;
	private String graceMarksGiven;
	private String obtainedMarks;
	private String examResultStatus;
	/**
	 * sgpa and cgpa are stored as supplied; nothing here derives them from the grade-point and
	 * credit sums that follow.
	 */
	private Double sgpa;
	private Double cgpa;
	private Double creditGradePointSum;
	private Double obtainedGradePointSum;
	/**
	 * Credit sums are Float while grade-point sums are Double. When the two are mixed in
	 * arithmetic the Float widens to double, so 0.1f becomes 0.10000000149011612, and a ratio of
	 * the two carries that error.
	 */
	private Float obtainedCreditSum;
	private String sectionName;
	private Double marksObtainedFrom;
	/**
	 * obtainedMark is a Double held apart from the String obtainedMarks above, and the two are not
	 * kept in agreement.
	 */
	private Double obtainedMark;
	private Integer programRank;
	private Integer sectionRank;
	private String programMarkGrade;
	private Double planLevelAverage;
	/**
	 * First, middle and last names are held apart from studentName, and no method joins them, so
	 * changing one part leaves studentName as it was.
	 */
	private String firstName;
	private String middleName;
	private String lastName;
	private Double percentage;
	/**
	 * userStatus is a boxed Boolean whose third state is null, and activeInactiveStatus is
	 * separate text; neither is derived from the other.
	 */
	private Boolean userStatus;
	private String activeInactiveStatus;
	private Long studentId;
	private String gradeObtainedFrom;
	/**
	 * Float like obtainedCreditSum, and likewise null until set.
	 */
	private Float creditSum;

	public Double getCreditGradePointSum() {
		return this.creditGradePointSum;
	}

	public void setCreditGradePointSum(final Double creditGradePointSum) {
		this.creditGradePointSum = creditGradePointSum;
	}

	public Double getObtainedGradePointSum() {
		return this.obtainedGradePointSum;
	}

	public void setObtainedGradePointSum(final Double obtainedGradePointSum) {
		this.obtainedGradePointSum = obtainedGradePointSum;
	}

	/**
	 * Returns the Float as stored; callers that widen it to double get the small representation
	 * error shown for 0.1f above.
	 */
	public Float getObtainedCreditSum() {
		return this.obtainedCreditSum;
	}

	public void setObtainedCreditSum(final Float obtainedCreditSum) {
		this.obtainedCreditSum = obtainedCreditSum;
	}

	public String getSectionName() {
		return this.sectionName;
	}

	public void setSectionName(final String sectionName) {
		this.sectionName = sectionName;
	}

	public Double getMarksObtainedFrom() {
		return this.marksObtainedFrom;
	}

	public void setMarksObtainedFrom(final Double marksObtainedFrom) {
		this.marksObtainedFrom = marksObtainedFrom;
	}

	public Double getObtainedMark() {
		return this.obtainedMark;
	}

	public void setObtainedMark(final Double obtainedMark) {
		this.obtainedMark = obtainedMark;
	}

	public String getStudentCode() {
		return this.studentCode;
	}

	public void setStudentCode(final String studentCode) {
		this.studentCode = studentCode;
	}

	public String getOutOfMarks() {
		return this.outOfMarks;
	}

	public void setOutOfMarks(final String outOfMarks) {
		this.outOfMarks = outOfMarks;
	}

	public String getPenultyMarksGiven() {
		return this.penultyMarksGiven;
	}

	public void setPenultyMarksGiven(final String penultyMarksGiven) {
		this.penultyMarksGiven = penultyMarksGiven;
	}

	public String getGraceMarksGiven() {
		return this.graceMarksGiven;
	}

	public void setGraceMarksGiven(final String graceMarksGiven) {
		this.graceMarksGiven = graceMarksGiven;
	}

	public String getObtainedMarks() {
		return this.obtainedMarks;
	}

	public void setObtainedMarks(final String obtainedMarks) {
		this.obtainedMarks = obtainedMarks;
	}

	public String getExamResultStatus() {
		return this.examResultStatus;
	}

	public void setExamResultStatus(final String examResultStatus) {
		this.examResultStatus = examResultStatus;
	}

	public String getGradeObtainedFrom() {
		return this.gradeObtainedFrom;
	}

	public void setGradeObtainedFrom(final String gradeObtainedFrom) {
		this.gradeObtainedFrom = gradeObtainedFrom;
	}

	public Float getCreditSum() {
		return this.creditSum;
	}

	public void setCreditSum(final Float creditSum) {
		this.creditSum = creditSum;
	}

	public Long getTotalStudent() {
		return this.totalStudent;
	}

	public void setTotalStudent(final Long totalStudent) {
		this.totalStudent = totalStudent;
	}

	public Long getProgramId() {
		return this.programId;
	}

	public void setProgramId(final Long programId) {
		this.programId = programId;
	}

	public Long getBatchId() {
		return this.batchId;
	}

	public void setBatchId(final Long batchId) {
		this.batchId = batchId;
	}

	public Long getProgramBatchPeriodId() {
		return this.programBatchPeriodId;
	}

	public void setProgramBatchPeriodId(final Long programBatchPeriodId) {
		this.programBatchPeriodId = programBatchPeriodId;
	}

	public Long getAdmissionId() {
		return this.admissionId;
	}

	public void setAdmissionId(final Long admissionId) {
		this.admissionId = admissionId;
	}

	public String getStudentName() {
		return this.studentName;
	}

	public void setStudentName(final String studentName) {
		this.studentName = studentName;
	}

	public String getProgramName() {
		return this.programName;
	}

	public void setProgramName(final String programName) {
		this.programName = programName;
	}

	public String getBatchName() {
		return this.batchName;
	}

	public void setBatchName(final String batchName) {
		this.batchName = batchName;
	}

	public String getGrade() {
		return this.grade;
	}

	public void setGrade(final String grade) {
		this.grade = grade;
	}

	public Double getGradePoint() {
		return this.gradePoint;
	}

	public void setGradePoint(final Double gradePoint) {
		this.gradePoint = gradePoint;
	}

	public Integer getRank() {
		return this.rank;
	}

	public void setRank(final Integer rank) {
		this.rank = rank;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public String getAdmissionCode() {
		return this.admissionCode;
	}

	public void setAdmissionCode(final String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public Long getCourseId() {
		return this.courseId;
	}

	public void setCourseId(final Long courseId) {
		this.courseId = courseId;
	}

	public String getEvaluationPlanType() {
		return this.evaluationPlanType;
	}

	public void setEvaluationPlanType(final String evaluationPlanType) {
		this.evaluationPlanType = evaluationPlanType;
	}

	public Long getEvalGroupId() {
		return this.evalGroupId;
	}

	public void setEvalGroupId(final Long evalGroupId) {
		this.evalGroupId = evalGroupId;
	}

	public Long getEvalPlanId() {
		return this.evalPlanId;
	}

	public void setEvalPlanId(final Long evalPlanId) {
		this.evalPlanId = evalPlanId;
	}

	public Long getEvalSequenceDetailId() {
		return this.evalSequenceDetailId;
	}

	public void setEvalSequenceDetailId(final Long evalSequenceDetailId) {
		this.evalSequenceDetailId = evalSequenceDetailId;
	}

	public String getCourseName() {
		return this.courseName;
	}

	/**
	 * Unlike most setters here the parameter is not final, but the assignment is the same.
	 */
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getName() {
		return this.name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getNameForOtherPlan() {
		return this.nameForOtherPlan;
	}

	public void setNameForOtherPlan(final String nameForOtherPlan) {
		this.nameForOtherPlan = nameForOtherPlan;
	}

	public Integer getCourseRank() {
		return this.courseRank;
	}

	public void setCourseRank(Integer courseRank) {
		this.courseRank = courseRank;
	}

	public Double getSgpa() {
		return this.sgpa;
	}

	public void setSgpa(final Double sgpa) {
		this.sgpa = sgpa;
	}

	public Double getCgpa() {
		return this.cgpa;
	}

	public void setCgpa(final Double cgpa) {
		this.cgpa = cgpa;
	}

	public Integer getProgramRank() {
		return this.programRank;
	}

	public void setProgramRank(final Integer programRank) {
		this.programRank = programRank;
	}

	public Integer getSectionRank() {
		return this.sectionRank;
	}

	public void setSectionRank(final Integer sectionRank) {
		this.sectionRank = sectionRank;
	}

	public String getProgramMarkGrade() {
		return this.programMarkGrade;
	}

	public void setProgramMarkGrade(final String programMarkGrade) {
		this.programMarkGrade = programMarkGrade;
	}

	public Double getPlanLevelAverage() {
		return this.planLevelAverage;
	}

	public void setPlanLevelAverage(final Double planLevelAverage) {
		this.planLevelAverage = planLevelAverage;
	}

	public String getFirstName() {
		return this.firstName;
	}

	public void setFirstName(final String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return this.middleName;
	}

	public void setMiddleName(final String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return this.lastName;
	}

	public void setLastName(final String lastName) {
		this.lastName = lastName;
	}

	public Double getPercentage() {
		return this.percentage;
	}

	public void setPercentage(final Double percentage) {
		this.percentage = percentage;
	}

	public Boolean getUserStatus() {
		return this.userStatus;
	}

	public void setUserStatus(final Boolean userStatus) {
		this.userStatus = userStatus;
	}

	public String getActiveInactiveStatus() {
		return this.activeInactiveStatus;
	}

	public void setActiveInactiveStatus(final String activeInactiveStatus) {
		this.activeInactiveStatus = activeInactiveStatus;
	}

	public Long getStudentId() {
		return this.studentId;
	}

	/**
	 * Stores the id apart from admissionId, and nothing here ties the two together.
	 */
	public void setStudentId(final Long studentId) {
		this.studentId = studentId;
	}

}
