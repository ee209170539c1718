/*
 * Holds the settings of one exam event: links to its evaluation sequence detail, plan, course and
 * evaluation types as WSNameValue values, plus its name, weightage, mark and grade bounds,
 * rounding, status, enrollment settings, result calculation method, conducted date and times, and
 * related ids. Each accessor only stores or returns its field, and no defaults, conversions or
 * consistency checks are applied. Fields that describe the same thing in two forms must therefore
 * be kept in step by the caller.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;

import java.sql.Time;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExamEventDetailModel extends WSBaseEntity {
	private WSNameValue evaluationSequenceDetail;
	/**
	 * evaluationPlan and course are WSNameValue objects held apart from evaluationPlanId and
	 * courseId further down. Setting one form leaves the other unchanged.
	 */
	private WSNameValue evaluationPlan;
	/**
	 * Null until set. The setter keeps the caller's list and the getter returns that same
	 * reference, so changes made to it later are seen here.
	 */
	private List<WSNameValue> evaluationTypeCourse;
	private WSNameValue course;

	private String eventName;
	private String defaultName;
	private Double weightage;
	/**
	 * Mark bounds are Doubles and grade bounds are Strings, all stored as given. Nothing here
	 * checks minMarks against maxMarks, and marksOrGrade is a free String that this class does not
	 * use to choose between them.
	 */
	private Double minMarks;
	private Double maxMarks;
	private String minGrade;
	private String maxGrade;
	private String marksOrGrade;
	private String gradeType;
	private Boolean studentEnrollment;
	private Integer roundingCount;
	/**
	 * examStatus uses PendingCompletedStatusEnum, while enrollmentStatus is a plain String; both
	 * stay null until set.
	 */
	private PendingCompletedStatusEnum examStatus;
	private String enrollmentStatus;
	private Long academyLocationId;
	/**
	 * resultCalculationMethod and planResultCalculationMethod are two separate Strings, and
	 * weightage and userDefinedWeighting are two separate Doubles. Neither pair is derived from
	 * the other here.
	 */
	private String resultCalculationMethod;
	private Double userDefinedWeighting;
	/**
	 * The event's moment is spread over several fields: conductedDate as java.util.Date,
	 * conductedTime and time as java.sql.Time, which holds a time of day, and date as a String.
	 * None is derived from another, so changing one does not update the rest.
	 */
	private Date conductedDate;
	private Long periodId;
	/**
	 * Integer count stored as given; nothing here ties it to studentEnrollment or
	 * enrollmentStatus.
	 */
	private Integer mappedStudentCount;
	private String methodName;
	private Long evaluationPlanId;
	private String planResultCalculationMethod;
	private Long courseId;
	/**
	 * Boolean wrapper, null until set. With the getter named getIsAssignmentEvaluation, bean tools
	 * name the property isAssignmentEvaluation.
	 */
	private Boolean isAssignmentEvaluation;
	private Long copyEventId;
	private Time time;
	private Time conductedTime;
	/**
	 * date is text with no parsing in this class, so its format is whatever the filling code
	 * chooses.
	 */
	private String date;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public Time getConductedTime() {
		return conductedTime;
	}

	public void setConductedTime(Time conductedTime) {
		this.conductedTime = conductedTime;
	}

	public String getPlanResultCalculationMethod() {
		return planResultCalculationMethod;
	}

	public void setPlanResultCalculationMethod(String planResultCalculationMethod) {
		this.planResultCalculationMethod = planResultCalculationMethod;
	}

	public WSNameValue getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(WSNameValue evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}

	public List<WSNameValue> getEvaluationTypeCourse() {
		return evaluationTypeCourse;
	}

	public void setEvaluationTypeCourse(List<WSNameValue> evaluationTypeCourse) {
		this.evaluationTypeCourse = evaluationTypeCourse;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public Double getWeightage() {
		return weightage;
	}

	public void setWeightage(Double weightage) {
		this.weightage = weightage;
	}

	public Double getMinMarks() {
		return minMarks;
	}

	public void setMinMarks(Double minMarks) {
		this.minMarks = minMarks;
	}

	public Double getMaxMarks() {
		return maxMarks;
	}

	public void setMaxMarks(Double maxMarks) {
		this.maxMarks = maxMarks;
	}

	public String getMinGrade() {
		return minGrade;
	}

	public void setMinGrade(String minGrade) {
		this.minGrade = minGrade;
	}

	public String getMaxGrade() {
		return maxGrade;
	}

	public void setMaxGrade(String maxGrade) {
		this.maxGrade = maxGrade;
	}

	public String getDefaultName() {
		return defaultName;
	}

	public void setDefaultName(String defaultName) {
		this.defaultName = defaultName;
	}

	public String getMarksOrGrade() {
		return marksOrGrade;
	}

	public void setMarksOrGrade(String marksOrGrade) {
		this.marksOrGrade = marksOrGrade;
	}

	public String getGradeType() {
		return gradeType;
	}

	public void setGradeType(String gradeType) {
		this.gradeType = gradeType;
	}

	public Boolean getStudentEnrollment() {
		return studentEnrollment;
	}

	public void setStudentEnrollment(Boolean studentEnrollment) {
		this.studentEnrollment = studentEnrollment;
	}

	public WSNameValue getCourse() {
		return course;
	}

	public void setCourse(WSNameValue course) {
		this.course = course;
	}

	public WSNameValue getEvaluationPlan() {
		return evaluationPlan;
	}

	public void setEvaluationPlan(WSNameValue evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}

	public Integer getRoundingCount() {
		return roundingCount;
	}

	public void setRoundingCount(Integer roundingCount) {
		this.roundingCount = roundingCount;
	}

	public PendingCompletedStatusEnum getExamStatus() {
		return examStatus;
	}

	public void setExamStatus(PendingCompletedStatusEnum examStatus) {
		this.examStatus = examStatus;
	}

	public String getEnrollmentStatus() {
		return enrollmentStatus;
	}

	public void setEnrollmentStatus(String enrollmentStatus) {
		this.enrollmentStatus = enrollmentStatus;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getResultCalculationMethod() {
		return resultCalculationMethod;
	}

	public void setResultCalculationMethod(String resultCalculationMethod) {
		this.resultCalculationMethod = resultCalculationMethod;
	}

	public Double getUserDefinedWeighting() {
		return userDefinedWeighting;
	}

	public void setUserDefinedWeighting(Double userDefinedWeighting) {
		this.userDefinedWeighting = userDefinedWeighting;
	}

	public Date getConductedDate() {
		return conductedDate;
	}

	public void setConductedDate(Date conductedDate) {
		this.conductedDate = conductedDate;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Integer getMappedStudentCount() {
		return mappedStudentCount;
	}

	public void setMappedStudentCount(Integer mappedStudentCount) {
		this.mappedStudentCount = mappedStudentCount;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Boolean getIsAssignmentEvaluation() {
		return isAssignmentEvaluation;
	}

	public void setIsAssignmentEvaluation(Boolean isAssignmentEvaluation) {
		this.isAssignmentEvaluation = isAssignmentEvaluation;
	}

	public Long getCopyEventId() {
		return copyEventId;
	}

	public void setCopyEventId(Long copyEventId) {
		this.copyEventId = copyEventId;
	}

	public Time getTime() {
		return time;
	}

	public void setTime(Time time) {
		this.time = time;
	}

}
