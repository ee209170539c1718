/*
 * Groups one course variant, by its code and course code, with the students to integrate into it,
 * plus an optional flag and a program period sequence. It has only accessors and defaults, with no
 * base class.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

public class WSCourseVariantIntegrationModel {
	
	private String courseVariantCode;
	private String courseCode;
	/**
	 * isOptional defaults to TRUE, so a variant counts as optional unless set otherwise.
	 */
	private Boolean isOptional = Boolean.TRUE;
	private Integer programPeriodSequence;
	/**
	 * The student list starts as an empty ArrayList, and the getter returns it live, so callers
	 * can add to it directly.
	 */
	private List<WSStudentIntegrationModel> studentList = new ArrayList<WSStudentIntegrationModel>();


	public String getCourseVariantCode() {
		return courseVariantCode;
	}

	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}

	public List<WSStudentIntegrationModel> getStudentList() {
		return studentList;
	}

	public void setStudentList(List<WSStudentIntegrationModel> studentList) {
		this.studentList = studentList;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public Boolean getIsOptional() {
		return isOptional;
	}

	public void setIsOptional(Boolean isOptional) {
		this.isOptional = isOptional;
	}
	

	public Integer getProgramPeriodSequence() {
		return programPeriodSequence;
	}

	public void setProgramPeriodSequence(Integer programPeriodSequence) {
		this.programPeriodSequence = programPeriodSequence;
	}
}
