/*
 * Request to move a student from one course variant code to another at an academy location, with a
 * class number. JAXB binds the class through its public accessors.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSStudentCourseVariantModel extends WSBaseEntity {

	/**
	 * Fixes the version id that Java serialization checks, and it must stay unchanged while
	 * serialized copies need to remain readable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text, unlike the Long academyLocationId.
	 */
	private String studentId;

	private String fromCourseVariantCode;

	private Long academyLocationId;

	private String toCourseVariantCode;

	private String classNumber;

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getFromCourseVariantCode() {
		return fromCourseVariantCode;
	}

	public void setFromCourseVariantCode(String fromCourseVariantCode) {
		this.fromCourseVariantCode = fromCourseVariantCode;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	/**
	 * JAXB's default access maps each public get and set pair to an element named after its
	 * property, here toCourseVariantCode.
	 */
	public String getToCourseVariantCode() {
		return toCourseVariantCode;
	}

	public void setToCourseVariantCode(String toCourseVariantCode) {
		this.toCourseVariantCode = toCourseVariantCode;
	}

	public String getClassNumber() {
		return classNumber;
	}

	public void setClassNumber(String classNumber) {
		this.classNumber = classNumber;
	}
}
