/*
 * Carries one exam cancellation request: course, admission, batch and period ids, the request
 * date, remarks, a document reference and a status, plus display names for student, location,
 * programme, batch, period and course. It extends VersionableEntity, so it also carries whatever
 * that class declares. Accessors only read or write their own field, with no checks or derived
 * values, so the ids and their matching names stay in step only if whoever fills the object sets
 * both.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ExamCancellationRequestStatusEnum;
import in.oblaro.academia.server.entity.VersionableEntity;

import java.util.Date;

public class WSExamCancellationRequestModel extends VersionableEntity {

	private Long courseId;

	private Long admissionId;

	private Long batchId;

	private Long periodId;

	/**
	 * The request Date is stored and returned as the same object, so changing a Date taken from
	 * the getter changes this request too.
	 */
	private Date examCancellationRequestDate;

	/**
	 * remark and approvalRemark are separate texts; setting one leaves the other unchanged.
	 */
	private String remark;

	/**
	 * documentId and encryptedDocId are filled independently; setting one neither derives nor
	 * clears the other.
	 */
	private Long documentId;

	/**
	 * admissionCode and studentCode are plain Strings kept beside admissionId; nothing here looks
	 * up a code from an id.
	 */
	private String admissionCode;

	private String studentCode;

	private String studentName;

	private String academyLocationName;

	private String programName;

	private String batchName;

	private String periodName;

	private String courseCode;

	private String courseName;

	private String courseVariantName;

	private String approvalRemark;

	/**
	 * status is null until set, and a switch over getStatus() throws NullPointerException on null,
	 * so check it before switching.
	 */
	private ExamCancellationRequestStatusEnum status;

	private String examCancellationName;

	private String encryptedDocId;

	public String getEncryptedDocId() {
		return encryptedDocId;
	}

	public void setEncryptedDocId(String encryptedDocId) {
		this.encryptedDocId = encryptedDocId;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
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

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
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

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseVariantName() {
		return courseVariantName;
	}

	public void setCourseVariantName(String courseVariantName) {
		this.courseVariantName = courseVariantName;
	}

	public String getApprovalRemark() {
		return approvalRemark;
	}

	public void setApprovalRemark(String approvalRemark) {
		this.approvalRemark = approvalRemark;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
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

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Date getExamCancellationRequestDate() {
		return examCancellationRequestDate;
	}

	public void setExamCancellationRequestDate(Date examCancellationRequestDate) {
		this.examCancellationRequestDate = examCancellationRequestDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Long getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}

	public ExamCancellationRequestStatusEnum getStatus() {
		return status;
	}

	public void setStatus(ExamCancellationRequestStatusEnum status) {
		this.status = status;
	}

	public String getExamCancellationName() {
		return examCancellationName;
	}

	public void setExamCancellationName(String examCancellationName) {
		this.examCancellationName = examCancellationName;
	}

}
