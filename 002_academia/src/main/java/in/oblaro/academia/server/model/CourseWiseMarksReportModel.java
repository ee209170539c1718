package in.oblaro.academia.server.model;

import java.util.List;

/**
 * One row of a course-wise marks report. It overrides neither equals nor hashCode, so rows compare
 * by identity. Implementing Cloneable lets Object.clone copy it without throwing
 * CloneNotSupportedException. That copy is shallow: the nested courseWiseMarksReportModel list is
 * shared with the original, so adding to it through one shows in both.
 */
public class CourseWiseMarksReportModel implements Cloneable {

	private Long					id;

	private String					programName;

	private String					batchName;

	private String					periodName;

	private String					courseName;

	private Float					courseCredits;

	private String					facultyName;

	private String					academicTerm;

	private Long					srNo;

	private String					examRollNumber;

	private String					enrollmentNo;

	private String					studentName;

	/**
	 * The marks totals here and below are boxed Doubles that start null. Unboxing a null into
	 * double arithmetic throws NullPointerException.
	 */
	private Double					typeTotalMarks;

	private String					grade;

	private String					subtypeName;
	
	private String 					subTypeKey;

	private Double					subtypeTotalMarks;

	private Double					eseSubTypeTotalMarks;

	private String					methodName;
	
	private String 					methodKey;

	private Double					methodTotalMarks;

	private String					eventName;

	private Double					effectiveMarks;

	private Long					admissionId;

	private Long					studentId;

	private String					absentDashStatus;
	
	/**
	 * Holds rows of this same type, so a row can nest child rows. It is not initialised, so it is
	 * null until set.
	 */
	private List<CourseWiseMarksReportModel> courseWiseMarksReportModel;

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the programName
	 */
	public String getProgramName() {
		return programName;
	}

	/**
	 * @param programName
	 *            the programName to set
	 */
	public void setProgramName(String programName) {
		this.programName = programName;
	}

	/**
	 * @return the batchName
	 */
	public String getBatchName() {
		return batchName;
	}

	/**
	 * @param batchName
	 *            the batchName to set
	 */
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	/**
	 * @return the periodName
	 */
	public String getPeriodName() {
		return periodName;
	}

	/**
	 * @param periodName
	 *            the periodName to set
	 */
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	/**
	 * @return the courseName
	 */
	public String getCourseName() {
		return courseName;
	}

	/**
	 * @param courseName
	 *            the courseName to set
	 */
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	/**
	 * @return the courseCredits
	 */
	public Float getCourseCredits() {
		return courseCredits;
	}

	/**
	 * @param courseCredits
	 *            the courseCredits to set
	 */
	public void setCourseCredits(Float courseCredits) {
		this.courseCredits = courseCredits;
	}

	/**
	 * @return the facultyName
	 */
	public String getFacultyName() {
		return facultyName;
	}

	/**
	 * @param facultyName
	 *            the facultyName to set
	 */
	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}

	/**
	 * @return the srNo
	 */
	public Long getSrNo() {
		return srNo;
	}

	/**
	 * @param srNo
	 *            the srNo to set
	 */
	public void setSrNo(Long srNo) {
		this.srNo = srNo;
	}

	/**
	 * @return the examRollNumber
	 */
	public String getExamRollNumber() {
		return examRollNumber;
	}

	/**
	 * @param examRollNumber
	 *            the examRollNumber to set
	 */
	public void setExamRollNumber(String examRollNumber) {
		this.examRollNumber = examRollNumber;
	}

	/**
	 * @return the enrollmentNo
	 */
	public String getEnrollmentNo() {
		return enrollmentNo;
	}

	/**
	 * @param enrollmentNo
	 *            the enrollmentNo to set
	 */
	public void setEnrollmentNo(String enrollmentNo) {
		this.enrollmentNo = enrollmentNo;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		// getName/setName and getStudentName/setStudentName read and write the same studentName
		// field. A value set through either pair shows through the other.
		return studentName;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		// Overwrites studentName, the same field setStudentName writes.
		this.studentName = name;
	}

	/**
	 * @return the typeTotalMarks
	 */
	public Double getTypeTotalMarks() {
		return typeTotalMarks;
	}

	/**
	 * @param typeTotalMarks
	 *            the typeTotalMarks to set
	 */
	public void setTypeTotalMarks(Double typeTotalMarks) {
		this.typeTotalMarks = typeTotalMarks;
	}

	/**
	 * @return the grade
	 */
	public String getGrade() {
		return grade;
	}

	/**
	 * @param grade
	 *            the grade to set
	 */
	public void setGrade(String grade) {
		this.grade = grade;
	}

	/**
	 * @return the subtypeName
	 */
	public String getSubtypeName() {
		return subtypeName;
	}

	/**
	 * @param subtypeName
	 *            the subtypeName to set
	 */
	public void setSubtypeName(String subtypeName) {
		this.subtypeName = subtypeName;
	}

	/**
	 * @return the subtypeTotalMarks
	 */
	public Double getSubtypeTotalMarks() {
		return subtypeTotalMarks;
	}

	/**
	 * @param subtypeTotalMarks
	 *            the subtypeTotalMarks to set
	 */
	public void setSubtypeTotalMarks(Double subtypeTotalMarks) {
		this.subtypeTotalMarks = subtypeTotalMarks;
	}

	/**
	 * @return the methodName
	 */
	public String getMethodName() {
		return methodName;
	}

	/**
	 * @param methodName
	 *            the methodName to set
	 */
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	/**
	 * @return the methodTotalMarks
	 */
	public Double getMethodTotalMarks() {
		return methodTotalMarks;
	}

	/**
	 * @param methodTotalMarks
	 *            the methodTotalMarks to set
	 */
	public void setMethodTotalMarks(Double methodTotalMarks) {
		this.methodTotalMarks = methodTotalMarks;
	}

	/**
	 * @return the eventName
	 */
	public String getEventName() {
		return eventName;
	}

	/**
	 * @param eventName
	 *            the eventName to set
	 */
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	/**
	 * @return the effectiveMarks
	 */
	public Double getEffectiveMarks() {
		return effectiveMarks;
	}

	/**
	 * @param effectiveMarks
	 *            the effectiveMarks to set
	 */
	public void setEffectiveMarks(Double effectiveMarks) {
		this.effectiveMarks = effectiveMarks;
	}

	/**
	 * @return the admissionId
	 */
	public Long getAdmissionId() {
		return admissionId;
	}

	/**
	 * @param admissionId
	 *            the admissionId to set
	 */
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	/**
	 * @return the studentId
	 */
	public Long getStudentId() {
		return studentId;
	}

	/**
	 * @param studentId
	 *            the studentId to set
	 */
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	/**
	 * @return the studentName
	 */
	public String getStudentName() {
		return studentName;
	}

	/**
	 * @param studentName
	 *            the studentName to set
	 */
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	/**
	 * @return the academicTerm
	 */
	public String getAcademicTerm() {
		return academicTerm;
	}

	/**
	 * @param academicTerm
	 *            the academicTerm to set
	 */
	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}

	/**
	 * @return the courseWiseMarksReportModel
	 */
	public List<CourseWiseMarksReportModel> getCourseWiseMarksReportModel() {
		return courseWiseMarksReportModel;
	}

	/**
	 * @param courseWiseMarksReportModel the courseWiseMarksReportModel to set
	 */
	public void setCourseWiseMarksReportModel(List<CourseWiseMarksReportModel> courseWiseMarksReportModel) {
		this.courseWiseMarksReportModel = courseWiseMarksReportModel;
	}

	/**
	 * @return the eseSubTypeTotalMarks
	 */
	public Double getEseSubTypeTotalMarks() {
		return eseSubTypeTotalMarks;
	}

	/**
	 * @param eseSubTypeTotalMarks the eseSubTypeTotalMarks to set
	 */
	public void setEseSubTypeTotalMarks(Double eseSubTypeTotalMarks) {
		this.eseSubTypeTotalMarks = eseSubTypeTotalMarks;
	}

	/**
	 * @return the absentDashStatus
	 */
	public String getAbsentDashStatus() {
		return absentDashStatus;
	}

	/**
	 * @param absentDashStatus the absentDashStatus to set
	 */
	public void setAbsentDashStatus(String absentDashStatus) {
		this.absentDashStatus = absentDashStatus;
	}

	/**
	 * @return the subTypeKey
	 */
	public String getSubTypeKey() {
		return subTypeKey;
	}

	/**
	 * @param subTypeKey the subTypeKey to set
	 */
	public void setSubTypeKey(String subTypeKey) {
		this.subTypeKey = subTypeKey;
	}

	/**
	 * @return the methodKey
	 */
	public String getMethodKey() {
		return methodKey;
	}

	/**
	 * @param methodKey the methodKey to set
	 */
	public void setMethodKey(String methodKey) {
		this.methodKey = methodKey;
	}

}
