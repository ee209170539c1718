/*
 * Pairs an admission and a period with a course's code and name and a period result. The accessors
 * store and return each field unchanged, and unset fields read as null. The class is a JAXB XML
 * root element, so it can be marshalled on its own.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSCoursesModelExam extends WSBaseEntity {

	/**
	 * An explicit serialization id, so Java serialization does not compute one from the class
	 * shape.
	 */
	private static final long serialVersionUID = 1L;

	private Long admissionId;

	private Long periodId;

	private String courseCode;

	private String courseName;

	/**
	 * Free text, not an enum, so any result string is kept as given.
	 */
	private String periodResult;

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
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

	public String getPeriodResult() {
		return periodResult;
	}

	public void setPeriodResult(String periodResult) {
		this.periodResult = periodResult;
	}
}
