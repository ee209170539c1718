/*
 * Plain mutable bean holding one student's admission, program, batch, period and pass/fail data.
 * Each field has a hand-written getter and setter pair that stores or returns the value as is,
 * with no checks, copies or side effects. No fields are final and no constructor is declared, so
 * instances start empty and are filled through the setters in any order.
 */
package in.oblaro.academia.server.model;

/**
 * Java supplies the implicit public no-arg constructor, and the class does not override equals or
 * hashCode, so two instances with the same values are still unequal.
 */
public class ProgressionStatusModel {

	/**
	 * Ids use boxed Long, so an unset id reads as null, and unboxing it into a primitive long
	 * throws NullPointerException.
	 */
	private Long studentId;
	private String studentCode;
	private String studentName;
	private String admissionCode;
	private Long admissionId;
	private String suNumber;
	/**
	 * The location id and location name are set independently, and nothing here keeps them
	 * consistent. The academic term and its id work the same way.
	 */
	private Long academyLocationId;
	private String academyLocationName;
	private String academicTerm;
	private Long academicTermId;
	private String programCode;
	private String programName;
	private String batchName;
	private String batchYear;
	private String currentPeriod;
	private String periodYear;
	private Long pbsId;
	private String passFailStatus;
	private String programGroup;

	/**
	 * Getters return null for any field that has not been set.
	 */
	public Long getStudentId() {
		return studentId;
	}

	/**
	 * Setters accept null and overwrite the previous value without validation.
	 */
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public String getSuNumber() {
		return suNumber;
	}

	public void setSuNumber(String suNumber) {
		this.suNumber = suNumber;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getBatchYear() {
		return batchYear;
	}

	public void setBatchYear(String batchYear) {
		this.batchYear = batchYear;
	}

	public String getCurrentPeriod() {
		return currentPeriod;
	}

	public void setCurrentPeriod(String currentPeriod) {
		this.currentPeriod = currentPeriod;
	}

	public String getPeriodYear() {
		return periodYear;
	}

	public void setPeriodYear(String periodYear) {
		this.periodYear = periodYear;
	}

	public Long getPbsId() {
		return pbsId;
	}

	public void setPbsId(Long pbsId) {
		this.pbsId = pbsId;
	}

	/**
	 * The pass/fail status is a free-form String, so any text, including an empty string or null,
	 * is stored and returned unchanged.
	 */
	public String getPassFailStatus() {
		return passFailStatus;
	}

	public void setPassFailStatus(String passFailStatus) {
		this.passFailStatus = passFailStatus;
	}

	/**
	 * The last pair follows the same plain get and set pattern, so a new field needs its own
	 * hand-written pair.
	 */
	public String getProgramGroup() {
		return programGroup;
	}

	public void setProgramGroup(String programGroup) {
		this.programGroup = programGroup;
	}

}
