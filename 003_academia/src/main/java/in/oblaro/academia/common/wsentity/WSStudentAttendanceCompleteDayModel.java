/*
 * Holds one student's attendance row for a date. It records the student, the program, batch,
 * section, period and faculty, and the session number, status and comment. It stands alone, with
 * its own id, no base class and no @XmlRootElement, and adds no logic. The name appears both as
 * one studentName and as first, middle and last parts, and the status both as a String and as an
 * AttendanceStatus enum. Each field is set on its own, so nothing keeps these pairs in step.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.sql.Timestamp;
import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSStudentAttendanceCompleteDayModel {
	
	/**
	 * The id is a boxed Long and stays null until set. Unbox it only after a null check.
	 */
	private Long id;
	private String admissionCode;
	private String studentName;
	private String sectionCode;
	private String programCode;
	private String facultyName;
	private Date dateOfAttendance;
	private String batchName;
	/**
	 * This is a free-text status, independent of markingTypeStatus below.
	 */
	private String attendanceStatus;
	private String periodName;
	private String studentCode;
	private String attendanceComment;
	/**
	 * The marking type id and the enum status are separate fields. Setting the id neither looks up
	 * nor changes markingTypeStatus.
	 */
	private Long attendanceMarkingTypeId;
	private AttendanceStatus markingTypeStatus;
	/**
	 * The session number is a boxed Integer, null if unset, and no range is checked.
	 */
	private Integer sessionNo;
	/**
	 * The name parts are kept apart from studentName, and nothing here joins them into it or
	 * splits it into them.
	 */
	private String firstName;
	private String middleName;
	private String lastName;
	private String groupName;
	private String gender;
	/**
	 * java.sql.Timestamp is a subclass of java.util.Date that adds nanosecond precision. Unlike
	 * dateOfAttendance it has no custom deserializer, so incoming values use Jackson's default
	 * handling for the declared type.
	 */
	private Timestamp lastUpdate;
	
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Integer getSessionNo() {
		return sessionNo;
	}
	public void setSessionNo(Integer sessionNo) {
		this.sessionNo = sessionNo;
	}
	public String getAdmissionCode() {
		return admissionCode;
	}
	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public String getSectionCode() {
		return sectionCode;
	}
	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}
	public String getProgramCode() {
		return programCode;
	}
	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}
	public String getFacultyName() {
		return facultyName;
	}
	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}
	public Date getDateOfAttendance() {
		return dateOfAttendance;
	}
	
	/**
	 * Incoming values for this property go through DateDeserializer, while output uses the plain
	 * getter with no custom serializer.
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public void setDateOfAttendance(Date dateOfAttendance) {
		this.dateOfAttendance = dateOfAttendance;
	}
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public String getAttendanceStatus() {
		return attendanceStatus;
	}
	public void setAttendanceStatus(String attendanceStatus) {
		this.attendanceStatus = attendanceStatus;
	}
	public String getPeriodName() {
		return periodName;
	}
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	public String getAttendanceComment() {
		return attendanceComment;
	}
	
	public void setAttendanceComment(String attendanceComment) {
		this.attendanceComment = attendanceComment;
	}

	public Long getAttendanceMarkingTypeId() {
		return attendanceMarkingTypeId;
	}

	public void setAttendanceMarkingTypeId(Long attendanceMarkingTypeId) {
		this.attendanceMarkingTypeId = attendanceMarkingTypeId;
	}

	public AttendanceStatus getMarkingTypeStatus() {
		return markingTypeStatus;
	}

	public void setMarkingTypeStatus(AttendanceStatus markingTypeStatus) {
		this.markingTypeStatus = markingTypeStatus;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public Timestamp getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(Timestamp lastUpdate) {
		this.lastUpdate = lastUpdate;
	}


	
}
