/*
 * Holds one education record tied to an enquiry, as a mutable bean of exam, institute, study mode
 * and result details. Each setter stores its value as given, with no checks, and the fields start
 * null.
 */
package in.oblaro.academia.server.model;

import java.time.Month;
import java.util.Date;

public class EnquiryEducationDetailsUpdateModel {
	private Long id;
	/**
	 * enquiryId and enquiryCode are set independently, so they refer to the same enquiry only if
	 * the caller sets both from it.
	 */
	private Long enquiryId;
	private String enquiryCode;
	private String examPassed;
	private String examConductedBy;
	private String instituteName;
	private String studyMode;
	/**
	 * The exam date is held three ways with no link among them: yearOfExam as a Date,
	 * monthOfExamination as a java.time.Month (JANUARY to DECEMBER, or null) and yearOfExamination
	 * as a String; setting one never updates the others.
	 */
	private Date yearOfExam;
	private Month monthOfExamination;
	private String yearOfExamination;
	private String specialization;
	private String resultStatus;
	private String remarks;
	
	/**
	 * Empty no-argument constructor that leaves every field null; keeping it declared means a
	 * no-argument form still exists if other constructors are added, since Java then stops
	 * supplying a default one.
	 */
	public EnquiryEducationDetailsUpdateModel() {
		
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getEnquiryId() {
		return enquiryId;
	}

	public void setEnquiryId(Long enquiryId) {
		this.enquiryId = enquiryId;
	}

	public String getEnquiryCode() {
		return enquiryCode;
	}

	public void setEnquiryCode(String enquiryCode) {
		this.enquiryCode = enquiryCode;
	}

	public String getExamPassed() {
		return examPassed;
	}

	public void setExamPassed(String examPassed) {
		this.examPassed = examPassed;
	}

	public String getExamConductedBy() {
		return examConductedBy;
	}

	public void setExamConductedBy(String examConductedBy) {
		this.examConductedBy = examConductedBy;
	}

	public String getInstituteName() {
		return instituteName;
	}

	public void setInstituteName(String instituteName) {
		this.instituteName = instituteName;
	}

	public String getStudyMode() {
		return studyMode;
	}

	public void setStudyMode(String studyMode) {
		this.studyMode = studyMode;
	}

	public Date getYearOfExam() {
		return yearOfExam;
	}

	public void setYearOfExam(Date yearOfExam) {
		this.yearOfExam = yearOfExam;
	}

	public Month getMonthOfExamination() {
		return monthOfExamination;
	}

	public void setMonthOfExamination(Month monthOfExamination) {
		this.monthOfExamination = monthOfExamination;
	}

	public String getYearOfExamination() {
		return yearOfExamination;
	}

	public void setYearOfExamination(String yearOfExamination) {
		this.yearOfExamination = yearOfExamination;
	}

	public String getSpecialization() {
		return specialization;
	}

	public void setSpecialization(String specialization) {
		this.specialization = specialization;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

}
