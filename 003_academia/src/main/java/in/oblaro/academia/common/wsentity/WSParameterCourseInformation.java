/*
 * Carries course values for one paramId as a JAXB-bindable bean of plain getter/setter pairs. The
 * cut-off and max-mark values are Strings rather than numbers, so this class does no parsing or
 * range checking. Only courseCredits is numeric.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSParameterCourseInformation extends WSBaseEntity {

	private Long paramId;
	private String courseMarksGrades;
	private String courseGradeType;
	private String courseCutOff;
	private String courseMaxMark;
	/**
	 * A boxed Float, so it is null when not sent. A value like 0.1 is held only approximately in
	 * single precision.
	 */
	private Float courseCredits;
	
	public Long getParamId() {
		return paramId;
	}
	public void setParamId(Long paramId) {
		this.paramId = paramId;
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
	
	
	
	
	
	
}
