/*
 * Carries one course variant row for attendance on top of BaseEntity. The row holds its own id and
 * code, the course and parent course ids, the component, calendar and section ids, the section
 * type and a combined course label. Each field is set and read as given, and none is computed.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class AttendanceCourseVariantModel extends BaseEntity{
	
	private String courseVariantCode;
	private Long courseId;
	/**
	 * Held apart from courseId, and the class never compares the two, so they may be null, equal
	 * or unrelated.
	 */
	private Long parentCourseId;
	private Long courseComponentId;
	private Long calendarId;
	private Long sectionId;
	private String sectionType;
	private String courseCodeName;
	/**
	 * Stored independently of courseVariantCode; setting one leaves the other unchanged.
	 */
	private Long courseVariantId;
	
	public String getCourseVariantCode() {
		return courseVariantCode;
	}
	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}
	public Long getCourseId() {
		return courseId;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
	public Long getParentCourseId() {
		return parentCourseId;
	}
	public void setParentCourseId(Long parentCourseId) {
		this.parentCourseId = parentCourseId;
	}
	public Long getCourseComponentId() {
		return courseComponentId;
	}
	public void setCourseComponentId(Long courseComponentId) {
		this.courseComponentId = courseComponentId;
	}
	public Long getCalendarId() {
		return calendarId;
	}
	public void setCalendarId(Long calendarId) {
		this.calendarId = calendarId;
	}
	public Long getSectionId() {
		return sectionId;
	}
	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}
	public String getSectionType() {
		return sectionType;
	}
	public void setSectionType(String sectionType) {
		this.sectionType = sectionType;
	}
	public String getCourseCodeName() {
		return courseCodeName;
	}
	public void setCourseCodeName(String courseCodeName) {
		this.courseCodeName = courseCodeName;
	}
	public Long getCourseVariantId() {
		return courseVariantId;
	}
	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}
	
	

}
