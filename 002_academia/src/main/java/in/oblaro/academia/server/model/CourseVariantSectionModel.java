package in.oblaro.academia.server.model;

/**
 * One course, variant and section row, with grading details kept as text. Equality and hash use
 * only courseVariantId, so every other field is ignored when rows are compared or put in sets and
 * maps.
 */
public class CourseVariantSectionModel {

	private Long	courseId;

	private String	courseCode;

	private String	courseName;

	private Long	courseVariantId;

	private String	courseVariantName;

	private Long	sectionId;

	private String	sectionName;

	private String	sectionPrintName;

	/**
	 * Boxed Boolean: null means unset, which differs from false. Unboxing a null value into a
	 * boolean throws NullPointerException.
	 */
	private Boolean	whetherOptional;

	private String	courseMarksGrades;

	private String	courseGradeType;

	private String	courseCutOff;

	private String	courseMaxMark;

	/**
	 * Boxed Float, may be null; unboxing a null value throws.
	 */
	private Float	courseCredits;
	
	private String	campusCode;

	/**
	 * @return the courseId
	 */
	public Long getCourseId() {
		return courseId;
	}

	/**
	 * @param courseId
	 *            the courseId to set
	 */
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	/**
	 * @return the courseCode
	 */
	public String getCourseCode() {
		return courseCode;
	}

	/**
	 * @param courseCode
	 *            the courseCode to set
	 */
	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	/**
	 * @return the courseName
	 */
	public String getCourseName() {
		return courseName;
	}

	/**
	 * @param courseName
	 *            the courseName to set
	 */
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	/**
	 * @return the courseVariantId
	 */
	public Long getCourseVariantId() {
		return courseVariantId;
	}

	/**
	 * @param courseVariantId
	 *            the courseVariantId to set
	 */
	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	/**
	 * @return the courseVariantName
	 */
	public String getCourseVariantName() {
		return courseVariantName;
	}

	/**
	 * @param courseVariantName
	 *            the courseVariantName to set
	 */
	public void setCourseVariantName(String courseVariantName) {
		this.courseVariantName = courseVariantName;
	}

	/**
	 * @return the sectionName
	 */
	public String getSectionName() {
		return sectionName;
	}

	/**
	 * @param sectionName
	 *            the sectionName to set
	 */
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	/**
	 * @return the sectionPrintName
	 */
	public String getSectionPrintName() {
		return sectionPrintName;
	}

	/**
	 * @param sectionPrintName
	 *            the sectionPrintName to set
	 */
	public void setSectionPrintName(String sectionPrintName) {
		this.sectionPrintName = sectionPrintName;
	}

	/**
	 * @return the sectionId
	 */
	public Long getSectionId() {
		return sectionId;
	}

	/**
	 * @param sectionId
	 *            the sectionId to set
	 */
	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	/**
	 * @return the whetherOptional
	 */
	public Boolean getWhetherOptional() {
		return whetherOptional;
	}

	/**
	 * @param whetherOptional
	 *            the whetherOptional to set
	 */
	public void setWhetherOptional(Boolean whetherOptional) {
		this.whetherOptional = whetherOptional;
	}

	/**
	 * @return the courseMarksGrades
	 */
	public String getCourseMarksGrades() {
		return courseMarksGrades;
	}

	/**
	 * @param courseMarksGrades
	 *            the courseMarksGrades to set
	 */
	public void setCourseMarksGrades(String courseMarksGrades) {
		this.courseMarksGrades = courseMarksGrades;
	}

	/**
	 * @return the courseGradeType
	 */
	public String getCourseGradeType() {
		return courseGradeType;
	}

	/**
	 * @param courseGradeType
	 *            the courseGradeType to set
	 */
	public void setCourseGradeType(String courseGradeType) {
		this.courseGradeType = courseGradeType;
	}

	/**
	 * @return the courseCutOff
	 */
	public String getCourseCutOff() {
		return courseCutOff;
	}

	/**
	 * @param courseCutOff
	 *            the courseCutOff to set
	 */
	public void setCourseCutOff(String courseCutOff) {
		this.courseCutOff = courseCutOff;
	}

	/**
	 * @return the courseMaxMark
	 */
	public String getCourseMaxMark() {
		return courseMaxMark;
	}

	/**
	 * @param courseMaxMark
	 *            the courseMaxMark to set
	 */
	public void setCourseMaxMark(String courseMaxMark) {
		this.courseMaxMark = courseMaxMark;
	}

	/**
	 * @return the courseCredits
	 */
	public Float getCourseCredits() {
		return courseCredits;
	}

	/**
	 * @param courseCredits
	 *            the courseCredits to set
	 */
	public void setCourseCredits(Float courseCredits) {
		this.courseCredits = courseCredits;
	}
	
	/**
	 * @return the campusCode
	 */
	public String getCampusCode() {
		return campusCode;
	}

	/**
	 * @param campusCode the campusCode to set
	 */
	public void setCampusCode(String campusCode) {
		this.campusCode = campusCode;
	}

	/**
	 * Uses only courseVariantId, matching equals. An id of 5 gives 31 * 1 + 5 = 36, and a null id
	 * gives 31.
	 */
	@Override
	public int hashCode() {
		
		final int prime = 31;
		int result = 1;
		result = prime * result + ((courseVariantId == null) ? 0 : courseVariantId.hashCode());
		return result;
	}

	/**
	 * Rows for different sections or courses that share a courseVariantId are equal. A HashSet or
	 * map key therefore keeps one row per variant, and rows whose ids are all null count as one.
	 */
	@Override
	public boolean equals(Object obj) {
		
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// A subclass instance is never equal to a plain instance.
		if (getClass() != obj.getClass())
			return false;
		
		CourseVariantSectionModel other = (CourseVariantSectionModel) obj;
		if (courseVariantId == null) {
			if (other.courseVariantId != null) {
				return false;
			}
		}
		else if (!courseVariantId.equals(other.courseVariantId))
			return false;
		
		return true;
	}
	
}
