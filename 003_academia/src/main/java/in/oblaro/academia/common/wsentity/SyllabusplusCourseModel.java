/*
 * Identifies a course by id and code and marks whether it is optional.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class SyllabusplusCourseModel {

	private Long courseId;

	private String courseCode;

	/**
	 * This is a boxed Boolean, so null means unset, and unboxing it in a condition throws
	 * NullPointerException.
	 */
	private Boolean whetherOptional;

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

	public Boolean getWhetherOptional() {
		return whetherOptional;
	}

	public void setWhetherOptional(Boolean whetherOptional) {
		this.whetherOptional = whetherOptional;
	}
}
