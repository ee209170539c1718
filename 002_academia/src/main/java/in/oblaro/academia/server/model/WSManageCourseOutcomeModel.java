/*
 * Carries one course outcome: its own id, the course id, code and name, the outcome code,
 * description and type code, a user id and a template name. Each field is a boxed value or String
 * with plain accessors and no checks, so each reads null until set.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.VersionableEntity;

public class WSManageCourseOutcomeModel extends VersionableEntity{
	
	/**
	 * This field uses the singular manageCourseOutComeId, unlike the plural manageCourseOutComesId
	 * in the combined model, so the bean property names differ.
	 */
	private Long manageCourseOutComeId;
	
	private Long courseId;
	
	private String courseOutComeCode;

	private String description;

	private String outComeTypeCode;

	private String courseName;
	
	private Long userId;
	
	/**
	 * Plain text held alongside the outcome. This class neither looks it up nor checks it.
	 */
	private String templateName;
	
	private String courseCode;

	public Long getManageCourseOutComeId() {
		return manageCourseOutComeId;
	}

	public void setManageCourseOutComeId(Long manageCourseOutComeId) {
		this.manageCourseOutComeId = manageCourseOutComeId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public String getCourseOutComeCode() {
		return courseOutComeCode;
	}

	public void setCourseOutComeCode(String courseOutComeCode) {
		this.courseOutComeCode = courseOutComeCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOutComeTypeCode() {
		return outComeTypeCode;
	}

	public void setOutComeTypeCode(String outComeTypeCode) {
		this.outComeTypeCode = outComeTypeCode;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}
	
	
	

}
