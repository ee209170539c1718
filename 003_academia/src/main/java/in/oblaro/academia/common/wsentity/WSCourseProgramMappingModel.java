/*
 * Course data used when mapping a course to programs. It holds the course's identity, an optional
 * flag, grading values and credits, the program batch periods it belongs to and the sections of
 * its variants. Grading values are kept as strings, so no numeric range or format is checked here.
 * The two collections hold server model objects directly rather than WS wrappers. Every setter
 * stores the reference it is given, so later changes the caller makes to a passed List or Set show
 * through the getters.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.server.model.CourseVariantSectionModel;

import java.util.List;
import java.util.Set;

/**
 * This entity exposes course data for mapping to program to web service client
 * 
 *
 */

public class WSCourseProgramMappingModel extends WSVersionableEntity {

	private Long courseId;
	private String courseCode;
	private String courseName;
	/**
	 * Null means not set; unboxing it before the setter runs throws NullPointerException.
	 */
	private Boolean whetherOptional;
	/**
	 * Marks/grades choice, grade type, cut-off and maximum mark are all free text, so a value like
	 * "40" is not parsed or compared against courseMaxMark here.
	 */
	private String courseMarksGrades;
	private String courseGradeType;
	private String courseCutOff;
	private String courseMaxMark;
	/**
	 * Float wrapper, so fractional credits such as 1.5 are allowed and null means unset.
	 */
	private Float courseCredits;
	/**
	 * List of ProgramBatchPeriodModel from the common model package, so it keeps insertion order
	 * and may repeat entries.
	 */
	private List<ProgramBatchPeriodModel> prgBtchPrdModelList;
	/**
	 * Held as a Set, so sections that are equal by their equals/hashCode appear once, and
	 * iteration order depends on the Set implementation the caller passes in.
	 */
	private Set<CourseVariantSectionModel> courseVariantSectionModelList;
	private Long courseVariantId;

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

	public List<ProgramBatchPeriodModel> getPrgBtchPrdModelList() {
		return prgBtchPrdModelList;
	}

	public void setPrgBtchPrdModelList(List<ProgramBatchPeriodModel> prgBtchPrdModelList) {
		this.prgBtchPrdModelList = prgBtchPrdModelList;
	}

	public Set<CourseVariantSectionModel> getCourseVariantSectionModelList() {
		return courseVariantSectionModelList;
	}

	public void setCourseVariantSectionModelList(Set<CourseVariantSectionModel> courseVariantSectionModelList) {
		this.courseVariantSectionModelList = courseVariantSectionModelList;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

}
