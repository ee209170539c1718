/*
 * Carries one education-history record of a job applicant as a plain bean. Each private field has
 * a matching getter and setter, added to whatever GenricCustomDataValueModel, which it extends,
 * already holds. No method validates, converts or derives anything, so each value read back is
 * exactly the last one set, and a field never set reads as null. The order of setter calls does
 * not matter, because each setter touches only its own field.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.GradeMarkEnum;
import in.oblaro.academia.server.model.GenricCustomDataValueModel;

import java.time.Month;
import java.util.Date;

public class WSEducationHistoryJobApplicantModel extends GenricCustomDataValueModel {
	/**
	 * A Long wrapper rather than long, so an applicant id that was never set reads as null instead
	 * of 0.
	 */
	private Long jobApplicantId;
	private String jobApplicantCode;
	private String jobApplicantName;
	private String jobCode;
	private String jobTitle;
	private String jobDesignation;
	/**
	 * The exam fields below are independent strings, and none is checked against another, so an
	 * exam result and a result status can disagree without any error here.
	 */
	private String examPassed;
	private String examResult;
	private String yearPassed;
	private String examConductedBy;
	private String subject;
	private String resultStatus;
	private String examinationYear;
	private String studyMode;
	private String instituteName;
	private String specialization;
	/**
	 * Held as a GradeMarkEnum constant, apart from the free-text marksOrGradeObtained; setting one
	 * neither updates nor checks the other.
	 */
	private GradeMarkEnum gradeMark;
	private String marksOrGradeObtained;
	private String maximumMarks;
	/**
	 * Stored as text exactly as given; nothing here computes it from marksOrGradeObtained and
	 * maximumMarks, so with 45 obtained out of 50 the value stays whatever the caller set, not 90.
	 */
	private String percentage;
	private String remarks;
	/**
	 * The exam year appears in several forms: this java.util.Date, the month and year pair below,
	 * and the strings yearPassed and examinationYear. No code here keeps them in step.
	 */
	private Date yearOfExam;
	private String place;
	private String enrollmentNumber;
	private String mediumOfInstruction;
	/**
	 * A java.time.Month constant, so only one of the twelve months, or null, can be stored.
	 */
	private Month monthOfExamination;
	private String yearOfExamination;
	private String campaignSchool;
	private String examBoard;

	public Long getJobApplicantId() {
		return jobApplicantId;
	}
	public void setJobApplicantId(Long jobApplicantId) {
		this.jobApplicantId = jobApplicantId;
	}
	public String getJobApplicantCode() {
		return jobApplicantCode;
	}
	public void setJobApplicantCode(String jobApplicantCode) {
		this.jobApplicantCode = jobApplicantCode;
	}
	public String getJobApplicantName() {
		return jobApplicantName;
	}
	public void setJobApplicantName(String jobApplicantName) {
		this.jobApplicantName = jobApplicantName;
	}
	public String getJobCode() {
		return jobCode;
	}
	public void setJobCode(String jobCode) {
		this.jobCode = jobCode;
	}
	public String getJobTitle() {
		return jobTitle;
	}
	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
	public String getJobDesignation() {
		return jobDesignation;
	}
	public void setJobDesignation(String jobDesignation) {
		this.jobDesignation = jobDesignation;
	}
	public String getExamPassed() {
		return examPassed;
	}
	public void setExamPassed(String examPassed) {
		this.examPassed = examPassed;
	}
	public String getExamResult() {
		return examResult;
	}
	public void setExamResult(String examResult) {
		this.examResult = examResult;
	}
	public String getYearPassed() {
		return yearPassed;
	}
	public void setYearPassed(String yearPassed) {
		this.yearPassed = yearPassed;
	}
	public String getExamConductedBy() {
		return examConductedBy;
	}
	public void setExamConductedBy(String examConductedBy) {
		this.examConductedBy = examConductedBy;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getResultStatus() {
		return resultStatus;
	}
	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}
	public String getExaminationYear() {
		return examinationYear;
	}
	public void setExaminationYear(String examinationYear) {
		this.examinationYear = examinationYear;
	}
	public String getStudyMode() {
		return studyMode;
	}
	public void setStudyMode(String studyMode) {
		this.studyMode = studyMode;
	}
	public String getInstituteName() {
		return instituteName;
	}
	public void setInstituteName(String instituteName) {
		this.instituteName = instituteName;
	}
	public String getSpecialization() {
		return specialization;
	}
	public void setSpecialization(String specialization) {
		this.specialization = specialization;
	}
	public GradeMarkEnum getGradeMark() {
		return gradeMark;
	}
	public void setGradeMark(GradeMarkEnum gradeMark) {
		this.gradeMark = gradeMark;
	}
	public String getMarksOrGradeObtained() {
		return marksOrGradeObtained;
	}
	public void setMarksOrGradeObtained(String marksOrGradeObtained) {
		this.marksOrGradeObtained = marksOrGradeObtained;
	}
	public String getMaximumMarks() {
		return maximumMarks;
	}
	public void setMaximumMarks(String maximumMarks) {
		this.maximumMarks = maximumMarks;
	}
	public String getPercentage() {
		return percentage;
	}
	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public Date getYearOfExam() {
		// Returns the stored Date object itself, so a caller that changes it also changes this
		// record; likewise, the setter keeps the caller's own object.
		return yearOfExam;
	}
	public void setYearOfExam(Date yearOfExam) {
		this.yearOfExam = yearOfExam;
	}
	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
	}
	public String getEnrollmentNumber() {
		return enrollmentNumber;
	}
	public void setEnrollmentNumber(String enrollmentNumber) {
		this.enrollmentNumber = enrollmentNumber;
	}
	public String getMediumOfInstruction() {
		return mediumOfInstruction;
	}
	public void setMediumOfInstruction(String mediumOfInstruction) {
		this.mediumOfInstruction = mediumOfInstruction;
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
	public String getCampaignSchool() {
		return campaignSchool;
	}
	public void setCampaignSchool(String campaignSchool) {
		this.campaignSchool = campaignSchool;
	}
	public String getExamBoard() {
		return examBoard;
	}
	public void setExamBoard(String examBoard) {
		this.examBoard = examBoard;
	}
}
