/*
 * Carries one course variant's section-level settings as a mutable bean. It holds course and
 * variant identity, section names, capacities, the faculty and program-batch-period lists, marks
 * and grading settings, and the ids that tie it to a room, calendar, academic term and evaluation
 * plan. Every field starts null and changes only through its setter, so a caller reads back
 * exactly what it set, with no defaulting, validation or cross-field checks. The class keeps
 * Object's identity equality and hash, so two instances holding the same values are still not
 * equal.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.model.ProgramBatchPeriodModel;

import java.util.List;

public class CourseVariantParametrizationModel {

	private Long courseId;
	private String courseCode;
	private String courseName;
	private Long courseVariantId;
	private String courseVariantName;
	private Long sectionId;
	private String sectionName;
	private String sectionPrintName;
	private String calendar;
	private String homeRoom;
	/**
	 * maxCapacity and minCapacity are boxed and set independently. Nothing here keeps min at or
	 * below max, or either of them relative to enrolledstudents, and unboxing either one while it
	 * is unset throws a NullPointerException.
	 */
	private Integer maxCapacity;
	private Integer minCapacity;
	/**
	 * The accessor names follow the field's lowercase s, as getEnrolledstudents and
	 * setEnrolledstudents, so a rename has to move the field and both methods together to stay one
	 * property.
	 */
	private Integer enrolledstudents;
	/**
	 * Both lists are held by reference: the setter stores the caller's list and the getter hands
	 * back that same list, so edits made through either side show up here. Each stays null until
	 * it is set.
	 */
	private List<ProgramBatchPeriodModel> prgBtchPrdModelList;
	private List<WSAssignFaculty> facultyList;
	/**
	 * whetherOptional is a boxed Boolean with three states, null, TRUE and FALSE, and using it
	 * directly in a condition while it is null throws a NullPointerException.
	 */
	private Boolean whetherOptional;
	/**
	 * Marks or grades, grade type, cut-off and maximum mark are all kept as text, so any numeric
	 * comparison means the caller has to parse them, whereas courseCredits is stored as a Float.
	 */
	private String courseMarksGrades;
	private String courseGradeType;
	private String courseCutOff;
	private String courseMaxMark;
	private Float courseCredits;
	/**
	 * roomId and calendarId sit beside the homeRoom and calendar text fields but each is set on
	 * its own, and nothing here keeps an id and its text in step.
	 */
	private Long roomId;
	private Long calendarId;
	private String studentCourseEnrollmentCriteria;
	private Long academicTermId;
	private Long evaluationPlanId;
	private String sectionRule;
	private Long courseVariantALId;
	private Long paramId;
	private String printNameInMarksheet;
	/**
	 * This is a boxed flag that can be null, and its accessors are get and set followed by the
	 * full field name, so the is prefix stays inside them.
	 */
	private Boolean isFacultyCourseInterestApprovalImplement;
	private String campusCode;



	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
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

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public String getCourseVariantName() {
		return courseVariantName;
	}

	public void setCourseVariantName(String courseVariantName) {
		this.courseVariantName = courseVariantName;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getSectionPrintName() {
		return sectionPrintName;
	}

	public void setSectionPrintName(String sectionPrintName) {
		this.sectionPrintName = sectionPrintName;
	}

	public String getCalendar() {
		return calendar;
	}

	public void setCalendar(String calendar) {
		this.calendar = calendar;
	}

	public String getHomeRoom() {
		return homeRoom;
	}

	public void setHomeRoom(String homeRoom) {
		this.homeRoom = homeRoom;
	}

	public Integer getMaxCapacity() {
		return maxCapacity;
	}

	public void setMaxCapacity(Integer maxCapacity) {
		this.maxCapacity = maxCapacity;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public Integer getMinCapacity() {
		return minCapacity;
	}

	public void setMinCapacity(Integer minCapacity) {
		this.minCapacity = minCapacity;
	}

	public List<ProgramBatchPeriodModel> getPrgBtchPrdModelList() {
		return prgBtchPrdModelList;
	}

	public void setPrgBtchPrdModelList(List<ProgramBatchPeriodModel> prgBtchPrdModelList) {
		this.prgBtchPrdModelList = prgBtchPrdModelList;
	}

	public List<WSAssignFaculty> getFacultyList() {
		return facultyList;
	}

	public void setFacultyList(List<WSAssignFaculty> facultyList) {
		this.facultyList = facultyList;
	}

	public Integer getEnrolledstudents() {
		return enrolledstudents;
	}

	public void setEnrolledstudents(Integer enrolledstudents) {
		this.enrolledstudents = enrolledstudents;
	}

	public Boolean getWhetherOptional() {
		return whetherOptional;
	}

	public void setWhetherOptional(Boolean whetherOptional) {
		this.whetherOptional = whetherOptional;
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

	public Long getRoomId() {
		return roomId;
	}

	public void setRoomId(Long roomId) {
		this.roomId = roomId;
	}

	public Long getCalendarId() {
		return calendarId;
	}

	public void setCalendarId(Long calendarId) {
		this.calendarId = calendarId;
	}

	public String getStudentCourseEnrollmentCriteria() {
		return studentCourseEnrollmentCriteria;
	}

	public void setStudentCourseEnrollmentCriteria(String studentCourseEnrollmentCriteria) {
		this.studentCourseEnrollmentCriteria = studentCourseEnrollmentCriteria;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public String getSectionRule() {
		return sectionRule;
	}

	public void setSectionRule(String sectionRule) {
		this.sectionRule = sectionRule;
	}

	public Long getCourseVariantALId() {
		return courseVariantALId;
	}

	public void setCourseVariantALId(Long courseVariantALId) {
		this.courseVariantALId = courseVariantALId;
	}

	public Long getParamId() {
		return paramId;
	}

	public void setParamId(Long paramId) {
		this.paramId = paramId;
	}

	public String getPrintNameInMarksheet() {
		return printNameInMarksheet;
	}

	public void setPrintNameInMarksheet(String printNameInMarksheet) {
		this.printNameInMarksheet = printNameInMarksheet;
	}

	public Boolean getIsFacultyCourseInterestApprovalImplement() {
		return isFacultyCourseInterestApprovalImplement;
	}

	public void setIsFacultyCourseInterestApprovalImplement(Boolean isFacultyCourseInterestApprovalImplement) {
		this.isFacultyCourseInterestApprovalImplement = isFacultyCourseInterestApprovalImplement;
	}
	
	public String getCampusCode() {
		return campusCode;
	}

	public void setCampusCode(String campusCode) {
		this.campusCode = campusCode;
	}
}
