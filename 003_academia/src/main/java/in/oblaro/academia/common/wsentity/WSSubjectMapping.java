/*
 * Links one course to a hesa subject by its id and hesa code, with a weightage.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSSubjectMapping extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private Long hesaSubjectId;

	/**
	 * Text, not a number, so any string is accepted here and summing weightages needs parsing
	 * first.
	 */
	private String weightage;

	private Long courseId;

	private String hesaCode;

	/**
	 * Plain accessors with no validation; hesaSubjectId and hesaCode are stored independently, so
	 * nothing here keeps the id and the code consistent.
	 */
	public Long getHesaSubjectId() {
		return hesaSubjectId;
	}

	public void setHesaSubjectId(Long hesaSubjectId) {
		this.hesaSubjectId = hesaSubjectId;
	}

	public String getWeightage() {
		return weightage;
	}

	public void setWeightage(String weightage) {
		this.weightage = weightage;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public String getHesaCode() {
		return hesaCode;
	}

	public void setHesaCode(String hesaCode) {
		this.hesaCode = hesaCode;
	}
}
