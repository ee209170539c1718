/*
 * Holds one course's place in a program mapping: course id, code and name, whether it is optional,
 * grading settings, credits, variant and section, plus param, academic term and campus code. It
 * has no logic; each setter stores its argument and each getter returns it unchanged, with every
 * field starting null.
 */
package in.oblaro.academia.server.model;

public class CourseProgramMappingModel {
	private Long courseId;
	private String courseCode;
	private String courseName;
	/**
	 * Boxed, so null is a third state besides true and false; unboxing null throws
	 * NullPointerException.
	 */
	private Boolean whetherOptional;
	private String courseMarksGrades;
	private String courseGradeType;
	/**
	 * Cut-off and maximum mark are strings, so they must be parsed before use as numbers; compared
	 * as strings, "9" sorts after "40" and "50" after "100", which does not follow numeric order.
	 */
	private String courseCutOff;
	private String courseMaxMark;
	/**
	 * As a float, credits such as 0.5 are exact, but 0.1 is only approximated.
	 */
	private Float courseCredits;
	/**
	 * courseVariantId and courseVariantALId are separate ids; nothing here links one to the other.
	 */
	private Long courseVariantId;
	private String courseVariantName;
	private Long sectionId;
	private String sectionName;
	private String sectionPrintName;
	private Long courseVariantALId;
	private Long paramId;
	private Long academicTermId;
	/**
	 * The campus is held by code, while the term and param are held by id.
	 */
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

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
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

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public String getCampusCode() {
		return campusCode;
	}

	public void setCampusCode(String campusCode) {
		this.campusCode = campusCode;
	}

}
