/*
 * Ties an admission id, a progBatchPeriodConfigId, a course group id and a course variant id to
 * readable course code, name, variant code and period text. The two flags, isApproved and
 * isCourseGroup, are Boolean wrappers, so each can be true, false or unset.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the AdditionalCourseGroupMapping entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSAdditionalCourseGroupMapping extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private Long progBatchPeriodConfigId;

	private String courseCode;

	private String courseName;

	private String courseVariantCode;

	private String periodName;

	private Boolean isApproved;

	/**
	 * isCourseGroup and courseGroupId are independent fields. Nothing here clears courseGroupId
	 * when the flag is false or requires it when the flag is true.
	 */
	private Boolean isCourseGroup;

	private Long courseGroupId;

	private Long admissionId;

	private Long courseVariantId;

	/**
	 * student and course are WSNameValue references held alongside the raw ids; courseVariantId
	 * and course are not checked against each other.
	 */
	private WSNameValue student;

	private WSNameValue course;

	public Long getProgBatchPeriodConfigId() {
		return progBatchPeriodConfigId;
	}

	public void setProgBatchPeriodConfigId(Long progBatchPeriodConfigId) {
		this.progBatchPeriodConfigId = progBatchPeriodConfigId;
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

	public String getCourseVariantCode() {
		return courseVariantCode;
	}

	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	/**
	 * Because the getter is named getIsApproved, bean tools see the property as isApproved,
	 * matching the field name; a null return means the flag was never set.
	 */
	public Boolean getIsApproved() {
		return isApproved;
	}

	public void setIsApproved(Boolean isApproved) {
		this.isApproved = isApproved;
	}

	public Boolean getIsCourseGroup() {
		return isCourseGroup;
	}

	public void setIsCourseGroup(Boolean isCourseGroup) {
		this.isCourseGroup = isCourseGroup;
	}

	public Long getCourseGroupId() {
		return courseGroupId;
	}

	public void setCourseGroupId(Long courseGroupId) {
		this.courseGroupId = courseGroupId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public WSNameValue getStudent() {
		return student;
	}

	public void setStudent(WSNameValue student) {
		this.student = student;
	}

	public WSNameValue getCourse() {
		return course;
	}

	public void setCourse(WSNameValue course) {
		this.course = course;
	}
}
