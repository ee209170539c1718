/*
 * Describes a course together with its parent course, component type and section, as ids, codes
 * and names. Each getter returns its field and each setter stores the given value as is, with no
 * checks or defaults, so any field not set reads as null. Because the class is a JAXB XML root
 * element, it can be marshalled on its own, and JAXB sees its properties through the public getter
 * and setter pairs.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSCourseModel extends WSBaseEntity {

	/**
	 * An explicit serialization id, so Java serialization does not derive one from the class
	 * shape.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The parent is carried as id, code and name. The setters never fill one from another, so a
	 * caller must set each one it needs.
	 */
	private Long parentCourseId;

	private Long courseId;

	private String parentCourseCode;

	private String parentCourseName;

	private String courseCode;

	private String courseName;

	/**
	 * A plain String, not an enum, so any value is accepted.
	 */
	private String componentType;

	private String sectionCode;

	private Long sectionId;

	/**
	 * Independent of courseCode and courseName. No accessor composes it from them, so it stays
	 * null unless set explicitly.
	 */
	private String courseCodeName;

	public Long getParentCourseId() {
		return parentCourseId;
	}

	public void setParentCourseId(Long parentCourseId) {
		this.parentCourseId = parentCourseId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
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

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public String getCourseCodeName() {
		return courseCodeName;
	}

	public void setCourseCodeName(String courseCodeName) {
		this.courseCodeName = courseCodeName;
	}
}
