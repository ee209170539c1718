/*
 * Holds a flattened, display-oriented view of one course's parameters within a program batch, as a
 * mutable bean of getters and setters with no logic. Compared with WSProgramBatchCourseParam,
 * faculty appear as text rather than Ids, the calendar is a Long Id, and the optional flag is a
 * boxed Boolean that can be null. All fields are object types, so they start as null until set.
 */
package in.oblaro.academia.common.wsentity;

public class WSProgramBatchCourseParameterCourseDetails extends WSVersionableEntity {

	private String courseCode;
	private String courseName;
	/**
	 * The field name starts with a capital letter, but bean tools read the property through
	 * getCourseGroupName and setCourseGroupName, so it is exposed as courseGroupName.
	 */
	private String CourseGroupName;
	private Boolean whetherMandatory;
	/**
	 * This flag is boxed here, unlike the primitive whetherOptional in WSProgramBatchCourseParam.
	 * It can be null, and unboxing a null value throws NullPointerException.
	 */
	private Boolean whetherOptional;
	private String programPeriodName;
	private Long calendarId;
	private String assignSectionType;
	private String sectionName;
	/**
	 * Faculty and alternate faculty are free text, and nothing here links them to faculty Ids.
	 */
	private String faculty;
	private String alternateFaculty;
	/**
	 * Enrollment bounds are stored as given, with no check that min is at most max.
	 */
	private Integer minSectionEnrollment;
	private Integer maxSectionEnrollment;
	private String courseMarksGrades;
	private String courseGradeType;
	/**
	 * Cut-off and max mark are text, not numbers, and no parsing happens here.
	 */
	private String courseCutOff;
	private String courseMaxMark;
	private Float courseCredits;
	/**
	 * Teaching hours are a whole-number Long, while credits are a Float.
	 */
	private Long teachingHour;
	private Integer courseSequence;
	private Boolean whetherRegularCourse;
	
	private Double weightGPA;
	

	public Double getWeightGPA() {
		return weightGPA;
	}

	public void setWeightGPA(Double weightGPA) {
		this.weightGPA = weightGPA;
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

	public String getCourseGroupName() {
		return CourseGroupName;
	}

	/**
	 * The assignment needs no this prefix because the parameter differs from the field only in the
	 * case of its first letter, and Java names are case-sensitive.
	 */
	public void setCourseGroupName(String courseGroupName) {
		CourseGroupName = courseGroupName;
	}

	public Boolean getWhetherMandatory() {
		return whetherMandatory;
	}

	public void setWhetherMandatory(Boolean whetherMandatory) {
		this.whetherMandatory = whetherMandatory;
	}

	public String getProgramPeriodName() {
		return programPeriodName;
	}

	public void setProgramPeriodName(String programPeriodName) {
		this.programPeriodName = programPeriodName;
	}

	public Long getCalendarId() {
		return calendarId;
	}

	public void setCalendarId(Long calendarId) {
		this.calendarId = calendarId;
	}

	public String getAssignSectionType() {
		return assignSectionType;
	}

	public void setAssignSectionType(String assignSectionType) {
		this.assignSectionType = assignSectionType;
	}

	public Boolean getWhetherOptional() {
		return whetherOptional;
	}

	public void setWhetherOptional(Boolean whetherOptional) {
		this.whetherOptional = whetherOptional;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getFaculty() {
		return faculty;
	}

	public void setFaculty(String faculty) {
		this.faculty = faculty;
	}

	public String getAlternateFaculty() {
		return alternateFaculty;
	}

	public void setAlternateFaculty(String alternateFaculty) {
		this.alternateFaculty = alternateFaculty;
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

	public Long getTeachingHour() {
		return teachingHour;
	}

	public void setTeachingHour(Long teachingHour) {
		this.teachingHour = teachingHour;
	}

	public Integer getCourseSequence() {
		return courseSequence;
	}

	public void setCourseSequence(Integer courseSequence) {
		this.courseSequence = courseSequence;
	}

	public Boolean getWhetherRegularCourse() {
		return whetherRegularCourse;
	}

	public void setWhetherRegularCourse(Boolean whetherRegularCourse) {
		this.whetherRegularCourse = whetherRegularCourse;
	}
}
