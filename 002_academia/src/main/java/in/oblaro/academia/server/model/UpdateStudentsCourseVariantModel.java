/*
 * Carries the data used to update a student's course variant: the course with its parent and
 * component, the section and calendar, the student and admission, capacity and enrollment limits,
 * grading settings, and a set of Boolean flags. It extends BaseEntity and adds only private fields
 * with plain getters and setters, none of which validates or derives a value. All fields are
 * wrapper or reference types, so each is null until set, and the class keeps no link between any
 * two of them.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

public class UpdateStudentsCourseVariantModel extends BaseEntity {

	private String courseVariantCode;
	private Long courseId;
	private Long parentCourseId;
	private Long courseComponentId;
	private Long calendarId;
	private Long sectionId;
	private String sectionCode;
	private String sectionType;
	/**
	 * A single String; the class neither splits nor joins a code and a name.
	 */
	private String courseCodeName;
	private Long courseVariantId; // COURSE VARIANT ID
	private Long periodId;
	/**
	 * studentId is a String while admissionId and the other ids are Long, so it cannot be matched
	 * against those ids without a conversion.
	 */
	private String studentId;
	private Long admissionId;
	/**
	 * admissionCode sits beside admissionId, but its accessors are the last pair in the class, so
	 * search by name rather than by position.
	 */
	private String admissionCode;
	private Long academyLocationId;
	private Long academyTermId;
	/**
	 * minCapacity and maxCapacity, like minSectionEnrollment and maxSectionEnrollment, are stored
	 * as passed, with no check that min is at most max or that either value is non-negative.
	 */
	private Integer minCapacity;
	private Integer maxCapacity;
	private Long evaluationPlanId;
	private Long classRoomId;
	private Long batchId;
	/**
	 * Boolean flags here are wrappers with three states; reading an unset one as a boolean, as in
	 * if (model.getWhetherPrimary()), throws NullPointerException.
	 */
	private Boolean whetherCourseRepeatable;
	private Integer courseEvaluationTotal;
	private Boolean whetherPrimary;
	private Integer minSectionEnrollment;
	private Integer maxSectionEnrollment;
	private Boolean whetherStudentSelectionOption;
	private String enrollmentCriteria;
	/**
	 * ceasingLastDate and parameterizationDate are java.util.Date objects stored and returned by
	 * reference, so mutating the object outside this class changes the model too.
	 */
	private Date ceasingLastDate;
	private Boolean canStudentWithdraw;
	private Boolean whetherOptional;
	private Boolean TransferCreditflag;
	private Date parameterizationDate;
	/**
	 * The getter keeps the is in its name, getIsEnrollmentBasedOnCourseCategory, so bean tools see
	 * the property as isEnrollmentBasedOnCourseCategory.
	 */
	private Boolean isEnrollmentBasedOnCourseCategory;
	/**
	 * courseMarksGrades, courseCutOff and courseMaxMark hold marks as Strings, so numeric work on
	 * them needs parsing, and Integer.parseInt throws NumberFormatException on blank or
	 * non-numeric text.
	 */
	private String courseMarksGrades;
	private String courseGradeType;
	private String courseCutOff;
	private String courseMaxMark;
	/**
	 * courseCredits and billingCreditHours are Float, so fractional credits such as 1.5 are kept,
	 * with float rounding, and the two values are set independently.
	 */
	private Float courseCredits;
	private Boolean WheatherSchool;
	private String assignSectionType;
	private Boolean whetherRegularCourse;
	private Float billingCreditHours;
	private String midtermGrade;
	/**
	 * Kept as given; no ordering by this sequence happens in this class.
	 */
	private Integer courseSequence;
	private Long courseCategoryId;
	/**
	 * Its accessors are isGradeImprovementReAppear and setGradeImprovementReAppear, so the setter
	 * name drops the is prefix that the field name carries.
	 */
	private Boolean isGradeImprovementReAppear;

	public String getCourseVariantCode() {
		return courseVariantCode;
	}

	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Long getParentCourseId() {
		return parentCourseId;
	}

	public void setParentCourseId(Long parentCourseId) {
		this.parentCourseId = parentCourseId;
	}

	public Long getCourseComponentId() {
		return courseComponentId;
	}

	public void setCourseComponentId(Long courseComponentId) {
		this.courseComponentId = courseComponentId;
	}

	public Long getCalendarId() {
		return calendarId;
	}

	public void setCalendarId(Long calendarId) {
		this.calendarId = calendarId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public String getSectionType() {
		return sectionType;
	}

	public void setSectionType(String sectionType) {
		this.sectionType = sectionType;
	}

	public String getCourseCodeName() {
		return courseCodeName;
	}

	public void setCourseCodeName(String courseCodeName) {
		this.courseCodeName = courseCodeName;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public String getSectionCode() {
		return sectionCode;
	}

	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getAcademyTermId() {
		return academyTermId;
	}

	public void setAcademyTermId(Long academyTermId) {
		this.academyTermId = academyTermId;
	}

	public Integer getMinCapacity() {
		return minCapacity;
	}

	public void setMinCapacity(Integer minCapacity) {
		this.minCapacity = minCapacity;
	}

	public Integer getMaxCapacity() {
		return maxCapacity;
	}

	public void setMaxCapacity(Integer maxCapacity) {
		this.maxCapacity = maxCapacity;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public Long getClassRoomId() {
		return classRoomId;
	}

	public void setClassRoomId(Long classRoomId) {
		this.classRoomId = classRoomId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Boolean getWhetherCourseRepeatable() {
		return whetherCourseRepeatable;
	}

	public void setWhetherCourseRepeatable(Boolean whetherCourseRepeatable) {
		this.whetherCourseRepeatable = whetherCourseRepeatable;
	}

	public Integer getCourseEvaluationTotal() {
		return courseEvaluationTotal;
	}

	public void setCourseEvaluationTotal(Integer courseEvaluationTotal) {
		this.courseEvaluationTotal = courseEvaluationTotal;
	}

	public Boolean getWhetherPrimary() {
		return whetherPrimary;
	}

	public void setWhetherPrimary(Boolean whetherPrimary) {
		this.whetherPrimary = whetherPrimary;
	}

	public Integer getMinSectionEnrollment() {
		return minSectionEnrollment;
	}

	public void setMinSectionEnrollment(Integer minSectionEnrollment) {
		this.minSectionEnrollment = minSectionEnrollment;
	}

	public Integer getMaxSectionEnrollment() {
		return maxSectionEnrollment;
	}

	public void setMaxSectionEnrollment(Integer maxSectionEnrollment) {
		this.maxSectionEnrollment = maxSectionEnrollment;
	}

	public Boolean getWhetherStudentSelectionOption() {
		return whetherStudentSelectionOption;
	}

	public void setWhetherStudentSelectionOption(Boolean whetherStudentSelectionOption) {
		this.whetherStudentSelectionOption = whetherStudentSelectionOption;
	}

	public String getEnrollmentCriteria() {
		return enrollmentCriteria;
	}

	public void setEnrollmentCriteria(String enrollmentCriteria) {
		this.enrollmentCriteria = enrollmentCriteria;
	}

	public Date getCeasingLastDate() {
		return ceasingLastDate;
	}

	public void setCeasingLastDate(Date ceasingLastDate) {
		this.ceasingLastDate = ceasingLastDate;
	}

	public Boolean getCanStudentWithdraw() {
		return canStudentWithdraw;
	}

	public void setCanStudentWithdraw(Boolean canStudentWithdraw) {
		this.canStudentWithdraw = canStudentWithdraw;
	}

	public Boolean getWhetherOptional() {
		return whetherOptional;
	}

	public void setWhetherOptional(Boolean whetherOptional) {
		this.whetherOptional = whetherOptional;
	}

	public Boolean getTransferCreditflag() {
		return TransferCreditflag;
	}

	public void setTransferCreditflag(Boolean transferCreditflag) {
		// No this is needed here: the parameter transferCreditflag differs from the field
		// TransferCreditflag only in case, and Java names are case-sensitive, so the parameter
		// does not hide the field.
		TransferCreditflag = transferCreditflag;
	}

	public Date getParameterizationDate() {
		return parameterizationDate;
	}

	public void setParameterizationDate(Date parameterizationDate) {
		this.parameterizationDate = parameterizationDate;
	}

	public Boolean getIsEnrollmentBasedOnCourseCategory() {
		return isEnrollmentBasedOnCourseCategory;
	}

	public void setIsEnrollmentBasedOnCourseCategory(Boolean isEnrollmentBasedOnCourseCategory) {
		this.isEnrollmentBasedOnCourseCategory = isEnrollmentBasedOnCourseCategory;
	}

	public String getCourseMarksGrades() {
		return courseMarksGrades;
	}

	public void setCourseMarksGrades(String courseMarksGrades) {
		this.courseMarksGrades = courseMarksGrades;
	}

	public String getCourseGradeType() {
		return courseGradeType;
	}

	public void setCourseGradeType(String courseGradeType) {
		this.courseGradeType = courseGradeType;
	}

	public String getCourseCutOff() {
		return courseCutOff;
	}

	public void setCourseCutOff(String courseCutOff) {
		this.courseCutOff = courseCutOff;
	}

	public String getCourseMaxMark() {
		return courseMaxMark;
	}

	public void setCourseMaxMark(String courseMaxMark) {
		this.courseMaxMark = courseMaxMark;
	}

	public Float getCourseCredits() {
		return courseCredits;
	}

	public void setCourseCredits(Float courseCredits) {
		this.courseCredits = courseCredits;
	}

	public Boolean getWheatherSchool() {
		return WheatherSchool;
	}

	public void setWheatherSchool(Boolean wheatherSchool) {
		// The same case-only difference as TransferCreditflag: the parameter wheatherSchool does
		// not hide the field WheatherSchool.
		WheatherSchool = wheatherSchool;
	}

	public String getAssignSectionType() {
		return assignSectionType;
	}

	public void setAssignSectionType(String assignSectionType) {
		this.assignSectionType = assignSectionType;
	}

	public Boolean getWhetherRegularCourse() {
		return whetherRegularCourse;
	}

	public void setWhetherRegularCourse(Boolean whetherRegularCourse) {
		this.whetherRegularCourse = whetherRegularCourse;
	}

	public Float getBillingCreditHours() {
		return billingCreditHours;
	}

	public void setBillingCreditHours(Float billingCreditHours) {
		this.billingCreditHours = billingCreditHours;
	}

	public String getMidtermGrade() {
		return midtermGrade;
	}

	public void setMidtermGrade(String midtermGrade) {
		this.midtermGrade = midtermGrade;
	}

	public Integer getCourseSequence() {
		return courseSequence;
	}

	public void setCourseSequence(Integer courseSequence) {
		this.courseSequence = courseSequence;
	}

	public Long getCourseCategoryId() {
		return courseCategoryId;
	}

	public void setCourseCategoryId(Long courseCategoryId) {
		this.courseCategoryId = courseCategoryId;
	}

	/**
	 * Returns the Boolean wrapper, so unlike an is-getter for a primitive boolean it can return
	 * null.
	 */
	public Boolean isGradeImprovementReAppear() {
		return isGradeImprovementReAppear;
	}

	public void setGradeImprovementReAppear(Boolean isGradeImprovementReAppear) {
		this.isGradeImprovementReAppear = isGradeImprovementReAppear;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

}
