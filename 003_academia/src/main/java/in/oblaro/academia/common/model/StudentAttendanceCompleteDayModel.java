package in.oblaro.academia.common.model;

import in.oblaro.academia.common.enumeration.AttendanceStatus;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Flat row for one student's attendance on one day. Names appear both combined in studentName and
 * split into first, middle and last. These are filled independently, and nothing here keeps them
 * consistent.
 */
public class StudentAttendanceCompleteDayModel {

	private Long id;
	private String admissionCode;
	private String studentName;
	private String sectionCode;
	private String programCode;
	private String facultyName;
	/**
	 * The setter stores the caller's Date object itself. Mutating that Date afterwards changes the
	 * value seen through this model.
	 */
	private Date dateOfAttendance;
	private String batchName;
	/**
	 * Free-text status, held beside markingTypeStatus and attendanceMarkingTypeId. The three are
	 * set separately, and nothing here keeps them in agreement.
	 */
	private String attendanceStatus;
	private String periodName;
	private String studentCode;
	private String attendanceComment;
	private Long attendanceMarkingTypeId;
	/**
	 * Enum form of a status, unlike the String attendanceStatus above. It is null until set.
	 */
	private AttendanceStatus markingTypeStatus;
	/**
	 * Integer wrapper, so an unset session is null rather than zero. Unbox only after a null
	 * check.
	 */
	private Integer sessionNo;
	private String firstName;
	private String middleName;
	private String lastName;
	private String groupName;
	/**
	 * studentId, admissionId and sectionId are raw ids beside the matching codes and names above.
	 * Each is set on its own.
	 */
	private Long studentId;
	private Long admissionId;
	private Long sectionId;
	private String gender;
	/**
	 * java.sql.Timestamp extends java.util.Date but keeps nanoseconds. Its equals returns false
	 * against a plain Date even at the same instant, so compare via getTime or compareTo.
	 */
	private Timestamp lastUpdate;

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public Integer getSessionNo() {
		return sessionNo;
	}

	public void setSessionNo(Integer sessionNo) {
		this.sessionNo = sessionNo;
	}

	/**
	 * @return the admissionCode
	 */
	public String getAdmissionCode() {
		return admissionCode;
	}

	/**
	 * @param admissionCode the admissionCode to set
	 */
	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	/**
	 * @return the studentName
	 */
	public String getStudentName() {
		return studentName;
	}

	/**
	 * @param studentName the studentName to set
	 */
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	/**
	 * @return the sectionCode
	 */
	public String getSectionCode() {
		return sectionCode;
	}

	/**
	 * @param sectionCode the sectionCode to set
	 */
	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	/**
	 * @return the programCode
	 */
	public String getProgramCode() {
		return programCode;
	}

	/**
	 * @param programCode the programCode to set
	 */
	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	/**
	 * @return the facultyName
	 */
	public String getFacultyName() {
		return facultyName;
	}

	/**
	 * @param facultyName the facultyName to set
	 */
	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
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
	 * @return the batchName
	 */
	public String getBatchName() {
		return batchName;
	}

	/**
	 * @param batchName the batchName to set
	 */
	public void setBatchName(String batchName) {
		this.batchName = batchName;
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
	 * @return the periodName
	 */
	public String getPeriodName() {
		return periodName;
	}

	/**
	 * @param periodName the periodName to set
	 */
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	/**
	 * @return the studentCode
	 */
	public String getStudentCode() {
		return studentCode;
	}

	/**
	 * @param studentCode the studentCode to set
	 */
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	/**
	 * @return the attendanceComment
	 */
	public String getAttendanceComment() {
		return attendanceComment;
	}

	/**
	 * @param attendanceComment the attendanceComment to set
	 */
	public void setAttendanceComment(String attendanceComment) {
		this.attendanceComment = attendanceComment;
	}

	/**
	 * @return the attendanceMarkingTypeId
	 */
	public Long getAttendanceMarkingTypeId() {
		return attendanceMarkingTypeId;
	}

	/**
	 * @param attendanceMarkingTypeId the attendanceMarkingTypeId to set
	 */
	public void setAttendanceMarkingTypeId(Long attendanceMarkingTypeId) {
		this.attendanceMarkingTypeId = attendanceMarkingTypeId;
	}

	/**
	 * @return the markingTypeStatus
	 */
	public AttendanceStatus getMarkingTypeStatus() {
		return markingTypeStatus;
	}

	/**
	 * @param markingTypeStatus the markingTypeStatus to set
	 */
	public void setMarkingTypeStatus(AttendanceStatus markingTypeStatus) {
		this.markingTypeStatus = markingTypeStatus;
	}

	/**
	 * @return the firstName
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * @param firstName the firstName to set
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	/**
	 * @return the middleName
	 */
	public String getMiddleName() {
		return middleName;
	}

	/**
	 * @param middleName the middleName to set
	 */
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	/**
	 * @return the lastName
	 */
	public String getLastName() {
		return lastName;
	}

	/**
	 * @param lastName the lastName to set
	 */
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * @return the groupName
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * @param groupName the groupName to set
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * @return the studentId
	 */
	public Long getStudentId() {
		return studentId;
	}

	/**
	 * @param studentId the studentId to set
	 */
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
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
	 * @return the sectionId
	 */
	public Long getSectionId() {
		return sectionId;
	}

	/**
	 * @param sectionId the sectionId to set
	 */
	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	/**
	 * @return the gender
	 */
	public String getGender() {
		return gender;
	}

	/**
	 * @param gender the gender to set
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * @return the lastUpdate
	 */
	public Timestamp getLastUpdate() {
		return lastUpdate;
	}

	/**
	 * @param lastUpdate the lastUpdate to set
	 */
	public void setLastUpdate(Timestamp lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

}
