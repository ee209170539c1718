/*
 * Stores a flat record of one course coverage plan session as plain ids and values, without entity
 * associations, together with the previous values of some of its fields. Previous values exist for
 * the course, variant, session date, slot times, main and first two additional faculty, and room.
 * Unlike the plan, it is not audited and uses its own course_coverage_msg_seq sequence. Nothing in
 * the class fills, compares or derives the old values from the new ones; callers set both sides.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Holds a course coverage plan session with the ids of its current and previous values.
 *  
 */
@Entity
@Table(name = "course_coverage_plan_msg")
@SequenceGenerator(name = "generator", sequenceName = "course_coverage_msg_seq")
public class CourseCoveragePlanMsg extends BaseEntity {

	/**
	 * Related rows are held as plain Long ids rather than associations. The mapping therefore
	 * checks nothing about whether a referenced course, section or staff row exists, and loads
	 * nothing along with the row.
	 */
	private Long courseId;
	private Long sectionId;
	private Long batchId;
	private Long periodId;
	private Long courseVariantId;
	private Long courseTopicId;
	/**
	 * An Integer counterpart of the plan's sessionNumber. Its column name defaults to
	 * sessionNumberId, taken from the property name.
	 */
	private Integer sessionNumberId;
	private Date sessionDate;
	private Date slotFrom;
	private Date slotTo;
	private Long facultyByFacultyId;
	private Long facultyByAdditionalFacultyOne;
	private Long facultyByAdditionalFacultyTwo;
	/**
	 * A Long here but a Boolean on the plan, so copying between the two needs an explicit
	 * conversion.
	 */
	private Long optionalSession;
	private Boolean whetherAttendanceToBeEntered;
	private String sessionStatus;
	private Boolean whetherPlannedSession;
	private Long classRoomId;
	private Long academyLocationId;
	private Integer noOfParticipants;
	private Long studentCourseAttendance;
	private Long facultyCourseAttendance;
	/**
	 * A student id, which has no counterpart on the plan.
	 */
	private Long studentId;
	/**
	 * Links to the plan only by number. No relation is mapped, so deleting the plan does not
	 * remove these rows through this mapping.
	 */
	private Long courseCoveragePlanId;
	/**
	 * Starts as false on a new object, so a record saved without calling setIsDeleted stores false
	 * rather than null. A row whose column is null still loads as null.
	 */
	private Boolean isDeleted = false;
	/**
	 * There are nine old-value fields, and every other field has no previous value. Each column
	 * name defaults to its property name.
	 */
	private Long oldCourseId;
	private Date oldSessionDate;
	private Date oldSlotFrom;
	private Date oldSlotTo;
	private Long oldFacultyByFacultyId;
	private Long oldFacultyByAdditionalFacultyOne;
	private Long oldFacultyByAdditionalFacultyTwo;
	private Long oldClassRoomId;
	private Long oldcourseVariantId;
	private String reasonForSubstituteSession;

	public Long getOldCourseId() {
		return oldCourseId;
	}

	public void setOldCourseId(Long oldCourseId) {
		this.oldCourseId = oldCourseId;
	}

	public Date getOldSessionDate() {
		return oldSessionDate;
	}

	public void setOldSessionDate(Date oldSessionDate) {
		this.oldSessionDate = oldSessionDate;
	}

	public Date getOldSlotFrom() {
		return oldSlotFrom;
	}

	public void setOldSlotFrom(Date oldSlotFrom) {
		this.oldSlotFrom = oldSlotFrom;
	}

	public Date getOldSlotTo() {
		return oldSlotTo;
	}

	public void setOldSlotTo(Date oldSlotTo) {
		this.oldSlotTo = oldSlotTo;
	}

	public Long getOldFacultyByFacultyId() {
		return oldFacultyByFacultyId;
	}

	public void setOldFacultyByFacultyId(Long oldFacultyByFacultyId) {
		this.oldFacultyByFacultyId = oldFacultyByFacultyId;
	}

	public Long getOldFacultyByAdditionalFacultyOne() {
		return oldFacultyByAdditionalFacultyOne;
	}

	public void setOldFacultyByAdditionalFacultyOne(Long oldFacultyByAdditionalFacultyOne) {
		this.oldFacultyByAdditionalFacultyOne = oldFacultyByAdditionalFacultyOne;
	}

	public Long getOldFacultyByAdditionalFacultyTwo() {
		return oldFacultyByAdditionalFacultyTwo;
	}

	public void setOldFacultyByAdditionalFacultyTwo(Long oldFacultyByAdditionalFacultyTwo) {
		this.oldFacultyByAdditionalFacultyTwo = oldFacultyByAdditionalFacultyTwo;
	}

	public Long getOldClassRoomId() {
		return oldClassRoomId;
	}

	public void setOldClassRoomId(Long oldClassRoomId) {
		this.oldClassRoomId = oldClassRoomId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Long getCourseTopicId() {
		return courseTopicId;
	}

	public void setCourseTopicId(Long courseTopicId) {
		this.courseTopicId = courseTopicId;
	}

	public Integer getSessionNumberId() {
		return sessionNumberId;
	}

	public void setSessionNumberId(Integer sessionNumberId) {
		this.sessionNumberId = sessionNumberId;
	}

	public Date getSessionDate() {
		return sessionDate;
	}

	public void setSessionDate(Date sessionDate) {
		this.sessionDate = sessionDate;
	}

	public Date getSlotFrom() {
		return slotFrom;
	}

	public void setSlotFrom(Date slotFrom) {
		this.slotFrom = slotFrom;
	}

	public Date getSlotTo() {
		return slotTo;
	}

	public void setSlotTo(Date slotTo) {
		this.slotTo = slotTo;
	}

	/**
	 * @see Staff
	 */
	@Column(name="facultyId")
	public Long getFacultyByFacultyId() {
		return facultyByFacultyId;
	}

	public void setFacultyByFacultyId(Long facultyByFacultyId) {
		this.facultyByFacultyId = facultyByFacultyId;
	}

	/**
	 * @see Staff
	 */
	@Column(name="additionalFacultyOne")
	public Long getFacultyByAdditionalFacultyOne() {
		return facultyByAdditionalFacultyOne;
	}

	public void setFacultyByAdditionalFacultyOne(Long facultyByAdditionalFacultyOne) {
		this.facultyByAdditionalFacultyOne = facultyByAdditionalFacultyOne;
	}

	/**
	 * @see Staff
	 */
	@Column(name="additionalFacultyTwo")
	public Long getFacultyByAdditionalFacultyTwo() {
		return facultyByAdditionalFacultyTwo;
	}

	public void setFacultyByAdditionalFacultyTwo(Long facultyByAdditionalFacultyTwo) {
		this.facultyByAdditionalFacultyTwo = facultyByAdditionalFacultyTwo;
	}
	

	public Long getOptionalSession() {
		return optionalSession;
	}

	public void setOptionalSession(Long optionalSession) {
		this.optionalSession = optionalSession;
	}

	public Boolean getWhetherAttendanceToBeEntered() {
		return whetherAttendanceToBeEntered;
	}

	public void setWhetherAttendanceToBeEntered(Boolean whetherAttendanceToBeEntered) {
		this.whetherAttendanceToBeEntered = whetherAttendanceToBeEntered;
	}

	public String getSessionStatus() {
		return sessionStatus;
	}

	public void setSessionStatus(String sessionStatus) {
		this.sessionStatus = sessionStatus;
	}

	public Boolean getWhetherPlannedSession() {
		return whetherPlannedSession;
	}

	public void setWhetherPlannedSession(Boolean whetherPlannedSession) {
		this.whetherPlannedSession = whetherPlannedSession;
	}

	public Long getClassRoomId() {
		return classRoomId;
	}

	public void setClassRoomId(Long classRoomId) {
		this.classRoomId = classRoomId;
	}
	
	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Integer getNoOfParticipants() {
		return noOfParticipants;
	}

	public void setNoOfParticipants(Integer noOfParticipants) {
		this.noOfParticipants = noOfParticipants;
	}

	public Long getStudentCourseAttendance() {
		return studentCourseAttendance;
	}

	public void setStudentCourseAttendance(Long studentCourseAttendance) {
		this.studentCourseAttendance = studentCourseAttendance;
	}

	public Long getFacultyCourseAttendance() {
		return facultyCourseAttendance;
	}

	public void setFacultyCourseAttendance(Long facultyCourseAttendance) {
		this.facultyCourseAttendance = facultyCourseAttendance;
	}
	

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	/**
	 * The property name is isDeleted, so the default column is isDeleted.
	 */
	public Boolean getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(Boolean isDeleted) {
		this.isDeleted = isDeleted;
	}
	
	public Long getCourseCoveragePlanId() {
		return courseCoveragePlanId;
	}

	public void setCourseCoveragePlanId(Long courseCoveragePlanId) {
		this.courseCoveragePlanId = courseCoveragePlanId;
	}

	/**
	 * The lower-case c is part of the property name, and so of the default column name
	 * oldcourseVariantId.
	 */
	public Long getOldcourseVariantId() {
		return oldcourseVariantId;
	}

	public void setOldcourseVariantId(Long oldcourseVariantId) {
		this.oldcourseVariantId = oldcourseVariantId;
	}
	
	public String getReasonForSubstituteSession() {
		return reasonForSubstituteSession;
	}

	public void setReasonForSubstituteSession(String reasonForSubstituteSession) {
		this.reasonForSubstituteSession = reasonForSubstituteSession;
	}
}
