package in.oblaro.academia.common.model;

import in.oblaro.academia.server.entity.AttendanceMarkingType;

import java.util.Date;

/**
 * One attendance detail for a course session. Everything is held as ids or plain values except
 * attendanceMarkingType, which holds the entity itself.
 */
public class StudentCourseAttendanceDetailModel {

	private Long attendanceId;

	private Long courseId;

	private Long courseComponentId;

	private Long academyLocationId;

	private Long courseVariantId;

	private String courseVariantCode;

	/**
	 * Stored separately from fromTime and toTime. Nothing here requires their date parts to match
	 * this date.
	 */
	private Date dateOfAttendance;
	
	/**
	 * Nothing here checks that fromTime is before toTime. Either may be null.
	 */
	private Date fromTime;

	private Date toTime;
	
	private Long facultyId;

	/**
	 * detailId and attendanceId are distinct fields, and neither is derived from the other.
	 */
	private Long detailId;

	private Long admissionId;

	/**
	 * Free text, set independently of attendanceMarkingType. The two may disagree.
	 */
	private String attendanceStatus;

	/**
	 * Unlike the Long references above, this is the entity object, not its id.
	 */
	private AttendanceMarkingType attendanceMarkingType;

	/**
	 * @return the attendanceId
	 */
	public Long getAttendanceId() {
		return attendanceId;
	}

	/**
	 * @param attendanceId the attendanceId to set
	 */
	public void setAttendanceId(Long attendanceId) {
		this.attendanceId = attendanceId;
	}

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

	/**
	 * @return the courseVariantId
	 */
	public Long getCourseVariantId() {
		return courseVariantId;
	}

	/**
	 * @param courseVariantId the courseVariantId to set
	 */
	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	/**
	 * @return the courseVariantCode
	 */
	public String getCourseVariantCode() {
		return courseVariantCode;
	}

	/**
	 * @param courseVariantCode the courseVariantCode to set
	 */
	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}

	/**
	 * @return the dateOfAttendance
	 */
	public Date getDateOfAttendance() {
		return dateOfAttendance;
	}

	/**
	 * @param dateOfAttendance the dateOfAttendance to set
	 */
	public void setDateOfAttendance(Date dateOfAttendance) {
		this.dateOfAttendance = dateOfAttendance;
	}
	


	/**
	 * @return the fromTime
	 */
	public Date getFromTime() {
		return fromTime;
	}

	/**
	 * @param fromTime the fromTime to set
	 */
	public void setFromTime(Date fromTime) {
		// The setters store the caller's Date objects. Later mutation of those objects shows
		// through here.
		this.fromTime = fromTime;
	}

	/**
	 * @return the toTime
	 */
	public Date getToTime() {
		return toTime;
	}

	/**
	 * @param toTime the toTime to set
	 */
	public void setToTime(Date toTime) {
		this.toTime = toTime;
	}

	public Long getFacultyId() {
		return facultyId;
	}

	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}

	/**
	 * @return the detailId
	 */
	public Long getDetailId() {
		return detailId;
	}

	/**
	 * @param detailId the detailId to set
	 */
	public void setDetailId(Long detailId) {
		this.detailId = detailId;
	}

	/**
	 * @return the admissionId
	 */
	public Long getAdmissionId() {
		return admissionId;
	}

	/**
	 * @param admissionId the admissionId to set
	 */
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	/**
	 * @return the attendanceStatus
	 */
	public String getAttendanceStatus() {
		return attendanceStatus;
	}

	/**
	 * @param attendanceStatus the attendanceStatus to set
	 */
	public void setAttendanceStatus(String attendanceStatus) {
		this.attendanceStatus = attendanceStatus;
	}

	/**
	 * @return the attendanceMarkingType
	 */
	public AttendanceMarkingType getAttendanceMarkingType() {
		return attendanceMarkingType;
	}

	/**
	 * @param attendanceMarkingType the attendanceMarkingType to set
	 */
	public void setAttendanceMarkingType(AttendanceMarkingType attendanceMarkingType) {
		this.attendanceMarkingType = attendanceMarkingType;
	}
	
	

}
