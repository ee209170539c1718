/*
 * Holds one flat grid record of a study plan report: parent and child course group names with
 * their max credits, one course with its faculty and credit, and a period with its component and
 * component hours. Every field is a plain stored value with nothing derived, and toString prints
 * all of them, including the periodComponents map.
 */
package in.oblaro.academia.common.wsentity;

import java.util.HashMap;
import java.util.Map;

public class StudyPlanReportGridDTO {

	private String parentCourseGroup;
	private String childCourseGroup;
	private String courseCode;
	private String courseName;
	private String faculty;
	private Float courseCredit;
	private String period;
	private Float componentHours;
	private String courseComponent;
	private Float childCourseGroupMaxCredit;
	private Float parentCourseGroupMaxCredit;
	/**
	 * Starts as an empty HashMap, so getPeriodComponents returns non-null unless a caller sets
	 * null. HashMap keeps no key order, so anything that lists periods from it must apply its own
	 * ordering.
	 */
	private Map<String, Integer> periodComponents = new HashMap<>();

	// Getters & Setters
	public String getParentCourseGroup() {
		return parentCourseGroup;
	}

	public void setParentCourseGroup(String parentCourseGroup) {
		this.parentCourseGroup = parentCourseGroup;
	}

	public String getChildCourseGroup() {
		return childCourseGroup;
	}

	/**
	 * The parameter name differs from the field, but the value is stored in childCourseGroup
	 * unchanged.
	 */
	public void setChildCourseGroup(String semesterCourseGroup) {
		this.childCourseGroup = semesterCourseGroup;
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

	public String getFaculty() {
		return faculty;
	}

	public void setFaculty(String faculty) {
		this.faculty = faculty;
	}

	public Float getCourseCredit() {
		return courseCredit;
	}

	public void setCourseCredit(Float courseCredit) {
		this.courseCredit = courseCredit;
	}

	/**
	 * Returns the live map, so puts by callers change this record's contents directly.
	 */
	public Map<String, Integer> getPeriodComponents() {
		return periodComponents;
	}

	/**
	 * Passing null replaces the default empty map, and toString would then print
	 * periodComponents=null.
	 */
	public void setPeriodComponents(Map<String, Integer> periodComponents) {
		this.periodComponents = periodComponents;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public Float getComponentHours() {
		return componentHours;
	}

	public void setComponentHours(Float componentHours) {
		this.componentHours = componentHours;
	}

	public String getCourseComponent() {
		return courseComponent;
	}

	public void setCourseComponent(String courseComponent) {
		this.courseComponent = courseComponent;
	}

	public Float getChildCourseGroupMaxCredit() {
		return childCourseGroupMaxCredit;
	}

	public void setChildCourseGroupMaxCredit(Float childCourseGroupMaxCredit) {
		this.childCourseGroupMaxCredit = childCourseGroupMaxCredit;
	}

	public Float getParentCourseGroupMaxCredit() {
		return parentCourseGroupMaxCredit;
	}

	public void setParentCourseGroupMaxCredit(Float parentCourseGroupMaxCredit) {
		this.parentCourseGroupMaxCredit = parentCourseGroupMaxCredit;
	}

	@Override
	public String toString() {
		// String concatenation turns null fields into the text "null" rather than throwing, so
		// partly filled records can still be printed.
		return "StudyPlanReportGridDTO [parentCourseGroup=" + parentCourseGroup + ", childCourseGroup="
				+ childCourseGroup + ", courseCode=" + courseCode + ", courseName=" + courseName + ", faculty="
				+ faculty + ", courseCredit=" + courseCredit + ", period=" + period + ", componentHours="
				+ componentHours + ", courseComponent=" + courseComponent + ", childCourseGroupMaxCredit="
				+ childCourseGroupMaxCredit + ", parentCourseGroupMaxCredit=" + parentCourseGroupMaxCredit
				+ ", periodComponents=" + periodComponents + "]";
	}
}
