/*
 * Mutable bag of the values a student certificate needs. These cover the name parts and a print
 * name, student, program, admission and batch ids, and program and location codes. They also cover
 * a distinction string, a Date, logo, QR and bar code strings, a course group name, two further
 * coded strings, a second qualifier and a competence flag. Nothing derives one field from another,
 * so callers must fill every value they later read. It defines no equals, hashCode or toString, so
 * instances compare by identity.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class BuzzCertificateModel {
	
	private String studentFisrtName;
	private String studentMiddleName;
	private String studentLastName;
	/**
	 * Set on its own, and never built here from the first, middle and last name fields.
	 */
	private String studentPrintName;
	private Long studentId;
	private Long programId;
	private String programName;
	private String programCode;
	private String locationCode;
	private String obtainedDistinction;
	/**
	 * java.util.Date is mutable and the getter and setter hand over the same reference. Changing
	 * the returned object, e.g. with setTime, changes this model too.
	 */
	private Date graduationCertificate;
	private String endorsedmentLogo;
	private String qrCode;
	private String barCode;
	private String studentCode;
	private String courseGroupName;
	/**
	 * Both fields start with a capital letter. JavaBeans introspection names properties from the
	 * accessors instead: getLocc gives "locc", and getLoLT gives "loLT", because only the first
	 * letter is lowered when the second is lowercase.
	 */
	private String Locc;
	private String LoLT;
	private String secondQualifier;
	/**
	 * Primitive boolean, so it defaults to false and can never be null, unlike the boxed fields.
	 * Its getter follows the is-prefix form, isCompetence.
	 */
	private boolean competence;
	private Long admissionId;
	private Long batchId;

	public String getCourseGroupName() {
		return courseGroupName;
	}

	public void setCourseGroupName(String courseGroupName) {
		this.courseGroupName = courseGroupName;
	}

	public String getStudentFisrtName() {
		return studentFisrtName;
	}

	public void setStudentFisrtName(String studentFisrtName) {
		this.studentFisrtName = studentFisrtName;
	}

	public String getStudentMiddleName() {
		return studentMiddleName;
	}

	public void setStudentMiddleName(String studentMiddleName) {
		this.studentMiddleName = studentMiddleName;
	}

	public String getStudentLastName() {
		return studentLastName;
	}

	public void setStudentLastName(String studentLastName) {
		this.studentLastName = studentLastName;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getObtainedDistinction() {
		return obtainedDistinction;
	}

	public void setObtainedDistinction(String obtainedDistinction) {
		this.obtainedDistinction = obtainedDistinction;
	}
	
	public Date getGraduationCertificate() {
		return graduationCertificate;
	}

	public void setGraduationCertificate(Date graduationCertificate) {
		this.graduationCertificate = graduationCertificate;
	}

	public String getEndorsedmentLogo() {
		return endorsedmentLogo;
	}

	public void setEndorsedmentLogo(String endorsedmentLogo) {
		this.endorsedmentLogo = endorsedmentLogo;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public String getLocationCode() {
		return locationCode;
	}

	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public String getLocc() {
		return Locc;
	}

	/**
	 * The parameter differs from the field only in case, so the bare assignment reaches the field
	 * without this. Naming the parameter Locc would turn this into a self-assignment.
	 */
	public void setLocc(String locc) {
		Locc = locc;
	}

	public String getLoLT() {
		return LoLT;
	}

	/**
	 * Same case-only difference as in setLocc: loLT is the parameter and LoLT is the field.
	 */
	public void setLoLT(String loLT) {
		LoLT = loLT;
	}

	public String getSecondQualifier() {
		return secondQualifier;
	}

	public void setSecondQualifier(String secondQualifier) {
		this.secondQualifier = secondQualifier;
	}
	
	public boolean isCompetence() {
		return competence;
	}

	public void setCompetence(boolean competence) {
		this.competence = competence;
	}

	public String getStudentPrintName() {
		return studentPrintName;
	}

	public void setStudentPrintName(String studentPrintName) {
		this.studentPrintName = studentPrintName;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}


}
