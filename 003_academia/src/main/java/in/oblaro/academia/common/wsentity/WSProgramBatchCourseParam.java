/*
 * Carries the parameters of one course inside a program batch as a mutable bean. Each private
 * field has a plain getter and setter with no validation, conversion or cross-field logic, so
 * whatever a caller sets is read back unchanged. Some facts come as a pair of text value and
 * numeric Id (variant code, period name, section code). The course, batch and program are
 * referenced by Id and by name. Faculty links are held as a set of server-side
 * ProgramBatchCourseFaculty objects, and anything else comes from the superclass
 * WSVersionableEntity.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class WSProgramBatchCourseParam extends WSVersionableEntity {
	
	 /**
	  * Text codes and the Id fields below are set independently. No setter keeps a code and its
	  * matching Id in step, so a caller that later reads both must set both.
	  */
	 private String courseVariantCode;
	 private String programPeriodName;
	 private String sectionCode;

	 private Long courseVariantCodeId;
	 private Long programPeriodNameId;
	 private Long sectionCodeId;

	 /**
	  * Boxed Boolean, Integer and Date fields start as null, so readers can tell an unset value
	  * from false or zero. Unboxing a null getter result into a primitive throws
	  * NullPointerException.
	  */
	 private Boolean whetherCourseRepeatable;
	 private Integer courseEvaluationTotal;
	 private Boolean whetherPrimary;
	 /**
	  * Min and max enrollment are stored as given. Nothing here checks that min does not exceed
	  * max, or that either value is non-negative.
	  */
	 private Integer minSectionEnrollment;
	 private Integer maxSectionEnrollment;
	 private Boolean whetherStudentSelectionOption;
	 private String enrollmentCriteria;
	 /**
	  * Both Date fields are java.util.Date references, stored and returned as the same object.
	  */
	 private Date ceasingLastDate;
	 private Boolean canStudentWithdraw;

	 /**
	  * Batch, course and approver are plain Long Ids. Nothing is loaded or resolved from them in
	  * this class.
	  */
	 private Long batchId;
	 private Long courseId;
	 private Long approverId;
	 /**
	  * Calendar is a WSNameValue held by reference, unlike the plain Long Ids used for batch,
	  * course and approver.
	  */
	 private WSNameValue calendar;
	 private String courseCode;
	 private String courseName;
	 private String programName;
	 private String batchName;
	 private String assignSectionType;
	 private Boolean sectionAtComponentLevel;
	 private Long componentId;
	 /**
	  * This is a primitive boolean, unlike the boxed flags around it. It defaults to false and
	  * cannot hold an unset state, and passing a null Boolean to its setter throws
	  * NullPointerException on unboxing.
	  */
	 private boolean whetherOptional;
	 private Long facultyAssignmentCount;

	 private Long programId;
	 private Date parameterizationDate;

	 private Boolean isEnrollmentBasedOnCourseCategory;
	 /**
	  * Marks, grade type, cut-off and max mark are kept as text. No parsing or range check happens
	  * in this class, so any numeric handling is up to the caller.
	  */
	 private String courseMarksGrades;
	 private String courseGradeType;
	 private String courseCutOff;
	 private String courseMaxMark;
	 /**
	  * Credits and billing credit hours are separate Float values, and setting one leaves the
	  * other unchanged.
	  */
	 private Float courseCredits;
	private Float billingCreditHours;
	 private Long primaryFacultyId;
	 private Long alternateFacultyId;
	 /**
	  * The set starts as an empty HashSet with initial capacity 0, so a fresh bean returns an
	  * empty set rather than null. The setter can still replace it with null.
	  */
	 private Set<ProgramBatchCourseFaculty> programBatchCourseFacultys = new HashSet<ProgramBatchCourseFaculty>(0);
	 private Boolean wheatherSchool;
	 private Boolean whetherRegularCourse;
	 private Integer courseSequence;
	 private WSNameValue courseCategory;
	 /**
	  * This is primitive like whetherOptional, so it reads false until set.
	  */
	 private boolean isGradeImprovementReAppear;
	 
	 private Double weightGPA;
	 
	 
	 public Double getWeightGPA() {
		return weightGPA;
	}

	public void setWeightGPA(Double weightGPA) {
		this.weightGPA = weightGPA;
	}
	 
	 
	public String getCourseVariantCode() {
		return courseVariantCode;
	}

	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}

	public String getProgramPeriodName() {
		return programPeriodName;
	}

	public void setProgramPeriodName(String programPeriodName) {
		this.programPeriodName = programPeriodName;
	}

	public String getSectionCode() {
		return sectionCode;
	}

	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	public Long getCourseVariantCodeId() {
		return courseVariantCodeId;
	}

	public void setCourseVariantCodeId(Long courseVariantCodeId) {
		this.courseVariantCodeId = courseVariantCodeId;
	}

	public Long getProgramPeriodNameId() {
		return programPeriodNameId;
	}

	public void setProgramPeriodNameId(Long programPeriodNameId) {
		this.programPeriodNameId = programPeriodNameId;
	}

	public Long getSectionCodeId() {
		return sectionCodeId;
	}

	public void setSectionCodeId(Long sectionCodeId) {
		this.sectionCodeId = sectionCodeId;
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

	/**
	 * Returns the stored Date object itself. Date is mutable, so changing the returned object also
	 * changes this bean's value.
	 */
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

	public Long getApproverId() {
		return approverId;
	}

	public void setApproverId(Long approverId) {
		this.approverId = approverId;
	}

	public WSNameValue getCalendar() {
		return calendar;
	}

	public void setCalendar(WSNameValue calendar) {
		this.calendar = calendar;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getProgramName() {
		return programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getAssignSectionType() {
		return assignSectionType;
	}

	public void setAssignSectionType(String assignSectionType) {
		this.assignSectionType = assignSectionType;
	}

	public Boolean getSectionAtComponentLevel() {
		return sectionAtComponentLevel;
	}

	public void setSectionAtComponentLevel(Boolean sectionAtComponentLevel) {
		this.sectionAtComponentLevel = sectionAtComponentLevel;
	}

	public Long getComponentId() {
		return componentId;
	}

	public void setComponentId(Long componentId) {
		this.componentId = componentId;
	}

	/**
	 * The get prefix on a primitive boolean is accepted by JavaBeans, so the property name stays
	 * whetherOptional.
	 */
	public boolean getWhetherOptional() {
		return whetherOptional;
	}

	public void setWhetherOptional(boolean whetherOptional) {
		this.whetherOptional = whetherOptional;
	}

	public Long getFacultyAssignmentCount() {
		return facultyAssignmentCount;
	}

	public void setFacultyAssignmentCount(Long facultyAssignmentCount) {
		this.facultyAssignmentCount = facultyAssignmentCount;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Date getParameterizationDate() {
		return parameterizationDate;
	}

	public void setParameterizationDate(Date parameterizationDate) {
		this.parameterizationDate = parameterizationDate;
	}

	/**
	 * Bean tools derive the property name from this getter, so it is exposed as
	 * isEnrollmentBasedOnCourseCategory, with the is part included.
	 */
	public Boolean getIsEnrollmentBasedOnCourseCategory() {
		return isEnrollmentBasedOnCourseCategory;
	}

	public void setIsEnrollmentBasedOnCourseCategory(Boolean isEnrollmentBasedOnCourseCategory) {
		this.isEnrollmentBasedOnCourseCategory = isEnrollmentBasedOnCourseCategory;
	}

	public Boolean getWheatherSchool() {
		return wheatherSchool;
	}

	public void setWheatherSchool(Boolean wheatherSchool) {
		this.wheatherSchool = wheatherSchool;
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

	public Boolean getWhetherRegularCourse() {
		return whetherRegularCourse;
	}

	public void setWhetherRegularCourse(Boolean whetherRegularCourse) {
		this.whetherRegularCourse = whetherRegularCourse;
	}

	public Long getPrimaryFacultyId() {
		return primaryFacultyId;
	}

	public void setPrimaryFacultyId(Long primaryFacultyId) {
		this.primaryFacultyId = primaryFacultyId;
	}

	public Long getAlternateFacultyId() {
		return alternateFacultyId;
	}

	public void setAlternateFacultyId(Long alternateFacultyId) {
		this.alternateFacultyId = alternateFacultyId;
	}

	/**
	 * Returns the live set, not a copy. Adding or removing elements through it changes this bean
	 * directly.
	 */
	public Set<ProgramBatchCourseFaculty> getProgramBatchCourseFacultys() {
		return programBatchCourseFacultys;
	}

	/**
	 * Stores the caller's set reference as is, so later changes the caller makes to that set show
	 * through this bean.
	 */
	public void setProgramBatchCourseFacultys(Set<ProgramBatchCourseFaculty> programBatchCourseFacultys) {
		this.programBatchCourseFacultys = programBatchCourseFacultys;
	}

	public Float getBillingCreditHours() {
		return billingCreditHours;
	}

	public void setBillingCreditHours(Float billingCreditHours) {
		this.billingCreditHours = billingCreditHours;
	}

	public Integer getCourseSequence() {
		return courseSequence;
	}

	public void setCourseSequence(Integer courseSequence) {
		this.courseSequence = courseSequence;
	}

	public WSNameValue getCourseCategory() {
		return courseCategory;
	}

	public void setCourseCategory(WSNameValue courseCategory) {
		this.courseCategory = courseCategory;
	}
	
	 /**
	  * As with the other getters, the property name comes from the getter name, giving
	  * isGradeImprovementReAppear.
	  */
	 public boolean getIsGradeImprovementReAppear() {
		return isGradeImprovementReAppear;
	}

	public void setIsGradeImprovementReAppear(boolean isGradeImprovementReAppear) {
		this.isGradeImprovementReAppear = isGradeImprovementReAppear;
	}

	 /**
	  * These fields are declared after the methods, which has no effect on access in Java. Both
	  * start as null until set.
	  */
	 private Boolean tuitionGrantApplicable;
	 private Boolean govtSubsidyApplicable;

	public Boolean getTuitionGrantApplicable() {
		return tuitionGrantApplicable;
	}

	public void setTuitionGrantApplicable(Boolean tuitionGrantApplicable) {
		this.tuitionGrantApplicable = tuitionGrantApplicable;
	}

	public Boolean getGovtSubsidyApplicable() {
		return govtSubsidyApplicable;
	}

	public void setGovtSubsidyApplicable(Boolean govtSubsidyApplicable) {
		this.govtSubsidyApplicable = govtSubsidyApplicable;
	}

}
