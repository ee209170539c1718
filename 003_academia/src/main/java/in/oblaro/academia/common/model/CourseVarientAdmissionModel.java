/*
 * Groups the ids and times that tie a student's admission to a course variant session: course,
 * variant, parent course, component, section, location, faculty, room and machine, with slot times
 * and an attendance date. It extends BaseEntity, so it also carries whatever that class declares.
 * Each accessor only stores or returns its own field, and every field here starts null.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

public class CourseVarientAdmissionModel extends BaseEntity {
	
	
	private Long courseId;
	/**
	 * Every id is a boxed Long and may be null. Comparing two of them with == compares objects, so
	 * values outside the cached range of -128 to 127 need equals.
	 */
	private Long courseVariantId;
	private Long admissionId ;
	private Long sectionId ;
	private Long academyLocationId;
	/**
	 * slotFrom and slotTo are set independently, with no check that the start comes before the
	 * end, and both are mutable Dates shared with the caller.
	 */
	private Date slotFrom;
	private Date slotTo;
	private Long studentId;
	private Long facultyId;
	private Long parentCourseId;
	private Long coursecomponentId;
	/**
	 * dateOfAttendance is held apart from the slot times, and nothing here checks that it falls
	 * inside them.
	 */
	private Date dateOfAttendance;
	private Long roomId;
	private Long machineId;
	
	
	
	public Long getCourseId() {
		return courseId;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
	public Long getCourseVariantId() {
		return courseVariantId;
	}
	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}
	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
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
	public Long getSectionId() {
		return sectionId;
	}
	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}
	public Long getStudentId() {
		return studentId;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	public Long getFacultyId() {
		return facultyId;
	}
	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}
	public Long getParentCourseId() {
		return parentCourseId;
	}
	public void setParentCourseId(Long parentCourseId) {
		this.parentCourseId = parentCourseId;
	}
	public Long getCoursecomponentId() {
		return coursecomponentId;
	}
	public void setCoursecomponentId(Long coursecomponentId) {
		this.coursecomponentId = coursecomponentId;
	}
	public Date getDateOfAttendance() {
		return dateOfAttendance;
	}
	public void setDateOfAttendance(Date dateOfAttendance) {
		this.dateOfAttendance = dateOfAttendance;
	}
	public Long getRoomId() {
		return roomId;
	}
	public void setRoomId(Long roomId) {
		this.roomId = roomId;
	}
	public Long getMachineId() {
		return machineId;
	}
	public void setMachineId(Long machineId) {
		this.machineId = machineId;
	}

}
