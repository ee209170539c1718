/*
 * Holds an exam detail row per course with hand-written accessors that only read and write fields.
 * There are no defaults, validation or copies, so every field starts null and returns exactly what
 * was last set.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;

/**
 * A course row of a student's examination details (hall ticket, centre, course and level, student and parents, program, batch and period print names); filled from criteria projections and then grouped per admission.
 */
public class StudentDetailsModel {

	/**
	 * Several rows can share one admissionId. Comparing two boxed Long ids with == compares
	 * references: it happens to work for values from -128 to 127, which are cached, but fails for
	 * 1000 against 1000, so use equals.
	 */
	private Long admissionId;
	private String admissionCode;
	private Long studentId;
	private String studentName;
	private String studentCode;
	private Long courseId;
	private String courseCode;
	private String coursePrintName;
	private String courseName;
	private String levelName;
	private String fatherName;
	private String motherFirstName;
	/**
	 * studentResultStatus is typed by StudentResultStatusEnum, while status below is a free
	 * String. Only this field is limited to the enum's constants.
	 */
	private StudentResultStatusEnum studentResultStatus;
	private String programPrintName;
	private String batchPrintName;
	private String periodPrintName;
	private String gender;
	/**
	 * centre and internalCenter are independent Strings. Setting one does not change the other.
	 */
	private String centre;
	private String internalCenter;
	private String hallticket;
	private String status;
	/**
	 * counter and serialNumber are boxed Integers and null until set. On a fresh row, getCounter()
	 * + 1 throws NullPointerException, so set a starting value before counting.
	 */
	private Integer counter;
	private Integer serialNumber;
	/**
	 * courseCodesWithLevel is a single String. Nothing here builds or splits it, so the course
	 * codes and levels arrive already joined by whoever sets it.
	 */
	private String courseCodesWithLevel;

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getCoursePrintName() {
		return coursePrintName;
	}

	public void setCoursePrintName(String coursePrintName) {
		this.coursePrintName = coursePrintName;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getFatherName() {
		return fatherName;
	}

	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}

	public String getMotherFirstName() {
		return motherFirstName;
	}

	public void setMotherFirstName(String motherFirstName) {
		this.motherFirstName = motherFirstName;
	}

	/**
	 * Returns the enum constant or null. A switch on a null enum value throws
	 * NullPointerException, so check for null first.
	 */
	public StudentResultStatusEnum getStudentResultStatus() {
		return studentResultStatus;
	}

	public void setStudentResultStatus(StudentResultStatusEnum studentResultStatus) {
		this.studentResultStatus = studentResultStatus;
	}

	public String getProgramPrintName() {
		return programPrintName;
	}

	public void setProgramPrintName(String programPrintName) {
		this.programPrintName = programPrintName;
	}

	public String getBatchPrintName() {
		return batchPrintName;
	}

	public void setBatchPrintName(String batchPrintName) {
		this.batchPrintName = batchPrintName;
	}

	public String getPeriodPrintName() {
		return periodPrintName;
	}

	public void setPeriodPrintName(String periodPrintName) {
		this.periodPrintName = periodPrintName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getCentre() {
		return centre;
	}

	public void setCentre(String centre) {
		this.centre = centre;
	}

	public String getInternalCenter() {
		return internalCenter;
	}

	public void setInternalCenter(String internalCenter) {
		this.internalCenter = internalCenter;
	}

	public String getHallticket() {
		return hallticket;
	}

	public void setHallticket(String hallticket) {
		this.hallticket = hallticket;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the boxed counter as stored, which may be null.
	 */
	public Integer getCounter() {
		return counter;
	}

	public void setCounter(Integer counter) {
		this.counter = counter;
	}

	public Integer getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(Integer serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getCourseCodesWithLevel() {
		return courseCodesWithLevel;
	}

	public void setCourseCodesWithLevel(String courseCodesWithLevel) {
		this.courseCodesWithLevel = courseCodesWithLevel;
	}
}
