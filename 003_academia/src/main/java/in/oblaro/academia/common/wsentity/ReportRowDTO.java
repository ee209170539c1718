/*
 * Carries one report row: course code, name, component, credit and assigned faculty, plus a map of
 * per-semester float values. The setters store references exactly as given.
 */
package in.oblaro.academia.common.wsentity;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReportRowDTO {

	private String courseCode;
	private String courseName;
	private String component;

	private Float courseCredit;
	private String assignedFaculty;

	// semester -> value, in insertion order
	private Map<String, Float> semesterValues = new LinkedHashMap<>();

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

	public String getComponent() {
		return component;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	public Float getCourseCredit() {
		return courseCredit;
	}

	public void setCourseCredit(Float courseCredit) {
		this.courseCredit = courseCredit;
	}

	/**
	 * Returns the live map, so callers can add semester entries directly without calling the
	 * setter.
	 */
	public Map<String, Float> getSemesterValues() {
		return semesterValues;
	}

	/**
	 * Replacing the map discards the LinkedHashMap default, so iteration order then follows
	 * whatever map type the caller supplies. A null argument leaves getSemesterValues returning
	 * null.
	 */
	public void setSemesterValues(Map<String, Float> semesterValues) {
		this.semesterValues = semesterValues;
	}

	public String getAssignedFaculty() {
		return assignedFaculty;
	}

	public void setAssignedFaculty(String assignedFaculty) {
		this.assignedFaculty = assignedFaculty;
	}
}
