package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSCourseModel extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private Boolean parentCourseId;

	private Boolean courseId;

	private String parentCourseCode;

	private String parentCourseName;

	private String courseCode;

	private String courseName;

	private String componentType;

	private String sectionCode;

	public Boolean getParentCourseId() {
		return parentCourseId;
	}

	public void setParentCourseId(Boolean parentCourseId) {
		this.parentCourseId = parentCourseId;
	}

	public Boolean getCourseId() {
		return courseId;
	}

	public void setCourseId(Boolean courseId) {
		this.courseId = courseId;
	}

	public String getParentCourseCode() {
		return parentCourseCode;
	}

	public void setParentCourseCode(String parentCourseCode) {
		this.parentCourseCode = parentCourseCode;
	}

	public String getParentCourseName() {
		return parentCourseName;
	}

	public void setParentCourseName(String parentCourseName) {
		this.parentCourseName = parentCourseName;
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

	public String getComponentType() {
		return componentType;
	}

	public void setComponentType(String componentType) {
		this.componentType = componentType;
	}

	public String getSectionCode() {
		return sectionCode;
	}

	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}
}
