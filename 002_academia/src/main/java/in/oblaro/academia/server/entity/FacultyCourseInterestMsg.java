package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("faculty_course_interest_msg_history")
@Entity
@Table(name = "faculty_course_interest_msg")
@SequenceGenerator(name = "generator", sequenceName = "faculty_course_interest_msg_seq")
public class FacultyCourseInterestMsg extends BaseEntity {

	private Long courseId;
	private Long courseComponentId;
	private Long courseCESMCodeId;
	private Long programCESMCodeId;
	private Long courseInterestRoleId;
	/**
	 * The doubled Id suffix is part of the property name. Renaming it changes both the mapped
	 * column and the audit column.
	 */
	private Long initiatorIdId;
	/**
	 * This is the raw id of the FacultyCourseInterest row, not a reference to the entity.
	 */
	private Long facultyCourseInterestId;
	private Long approverId;

	/**
	 * @return the courseId
	 */
	public Long getCourseId() {
		return courseId;
	}

	/**
	 * @param courseId the courseId to set
	 */
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	/**
	 * @return the courseComponentId
	 */
	public Long getCourseComponentId() {
		return courseComponentId;
	}

	/**
	 * @param courseComponentId the courseComponentId to set
	 */
	public void setCourseComponentId(Long courseComponentId) {
		this.courseComponentId = courseComponentId;
	}

	/**
	 * @return the courseCESMCodeId
	 */
	public Long getCourseCESMCodeId() {
		return courseCESMCodeId;
	}

	/**
	 * @param courseCESMCodeId the courseCESMCodeId to set
	 */
	public void setCourseCESMCodeId(Long courseCESMCodeId) {
		this.courseCESMCodeId = courseCESMCodeId;
	}

	/**
	 * @return the programCESMCodeId
	 */
	public Long getProgramCESMCodeId() {
		return programCESMCodeId;
	}

	/**
	 * @param programCESMCodeId the programCESMCodeId to set
	 */
	public void setProgramCESMCodeId(Long programCESMCodeId) {
		this.programCESMCodeId = programCESMCodeId;
	}

	/**
	 * @return the courseInterestRoleId
	 */
	public Long getCourseInterestRoleId() {
		return courseInterestRoleId;
	}

	/**
	 * @param courseInterestRoleId the courseInterestRoleId to set
	 */
	public void setCourseInterestRoleId(Long courseInterestRoleId) {
		this.courseInterestRoleId = courseInterestRoleId;
	}

	/**
	 * @return the initiatorIdId
	 */
	public Long getInitiatorIdId() {
		return initiatorIdId;
	}

	/**
	 * @param initiatorIdId the initiatorIdId to set
	 */
	public void setInitiatorIdId(Long initiatorIdId) {
		this.initiatorIdId = initiatorIdId;
	}

	/**
	 * @return the facultyCourseInterestId
	 */
	public Long getFacultyCourseInterestId() {
		return facultyCourseInterestId;
	}

	/**
	 * @param facultyCourseInterestId the facultyCourseInterestId to set
	 */
	public void setFacultyCourseInterestId(Long facultyCourseInterestId) {
		this.facultyCourseInterestId = facultyCourseInterestId;
	}

	/**
	 * @return the approverId
	 */
	public Long getApproverId() {
		return approverId;
	}

	/**
	 * @param approverId the approverId to set
	 */
	public void setApproverId(Long approverId) {
		this.approverId = approverId;
	}

	/**
	 * Declared after the accessors rather than with the other fields. Its position does not affect
	 * how it is mapped.
	 */
	private Long academyLocationId;

	/**
	 * @return the academyLocationId
	 */
	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	/**
	 * @param academyLocationId the academyLocationId to set
	 */
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

}
