/*
 * Groups the identifiers and names that describe one student's admission for course enrollment:
 * admission, program, batch, student, person, term and period. Unlike the other types here, it
 * extends no base entity and carries no JAXB annotation. Its accessors only store and return
 * values.
 */
package in.oblaro.academia.common.wsentity;

public class WSStudentCourseEnrollmentBasicDetails {

	/**
	 * The ids in this block are held as text, while academicTermId and periodId below are Long, so
	 * a caller joining the two must convert between them.
	 */
	private String admissionId;
	
	private String programId;
	
	private String programShortName;

	private String batchId;
	
	private String batchName;
	
	private String studentId;
	
	private String studentName;

	private String personId;
	
	private String studentCode;
	
	private Long academicTermId;
	
	/**
	 * Both Boolean flags are wrappers and start as null, so unboxing an unset one into a primitive
	 * boolean throws NullPointerException.
	 */
	private Boolean registrationProcessReq;

	private Long periodId;
	
	/**
	 * Exposed as the bean property showMappedCoursesforCreditTransfer, with a lowercase f, so any
	 * code that names the property must use that spelling.
	 */
	private Boolean showMappedCoursesforCreditTransfer;
	

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getAdmissionId() {
		return admissionId;
	}

	public String getProgramId() {
		return programId;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setAdmissionId(String admissionId) {
		this.admissionId = admissionId;
	}

	public void setProgramId(String programId) {
		this.programId = programId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public String getProgramShortName() {
		return programShortName;
	}

	public void setProgramShortName(String programShortName) {
		this.programShortName = programShortName;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public Boolean getRegistrationProcessReq() {
		return registrationProcessReq;
	}

	public void setRegistrationProcessReq(Boolean registrationProcessReq) {
		this.registrationProcessReq = registrationProcessReq;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Boolean getShowMappedCoursesforCreditTransfer() {
		return showMappedCoursesforCreditTransfer;
	}

	public void setShowMappedCoursesforCreditTransfer(Boolean showMappedCoursesforCreditTransfer) {
		this.showMappedCoursesforCreditTransfer = showMappedCoursesforCreditTransfer;
	}
		
}
