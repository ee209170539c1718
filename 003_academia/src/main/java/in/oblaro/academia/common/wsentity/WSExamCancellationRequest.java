/*
 * Holds one student's request to cancel an exam for a course, as a plain bean of getters and
 * setters with no checks. Long ids point to the course, admission, batch, period, course variant
 * and attached document. The String fields after them carry the matching codes and names, so a
 * listing can show the request without further lookups. It extends VersionableEntity, so any state
 * that class keeps travels with it. Unlike its neighbours, it carries no @XmlRootElement.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ExamCancellationRequestStatusEnum;
import in.oblaro.academia.server.entity.VersionableEntity;

import java.util.Date;

public class WSExamCancellationRequest extends VersionableEntity {

	private Long courseId;// Entity Course
	private Long admissionId;// Entity Admission
	private Long batchId;
	private Long periodId;
	/**
	 * The date the request was raised; a java.util.Date is mutable and the getter hands back the
	 * same instance, so a caller that changes it changes this object too.
	 */
	private Date examCancellationRequestDate;
	private String remark;
	/**
	 * Id of a supporting document; it is a Long with no check, so it may be null.
	 */
	private Long documentId;

	private Long courseVariantId;
	/**
	 * Workflow state of the request, typed by ExamCancellationRequestStatusEnum; like every field
	 * here it starts null until set.
	 */
	private ExamCancellationRequestStatusEnum status;

	/**
	 * Display codes and names that sit beside the ids above; setting an id does not refresh them,
	 * so both must be filled together.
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

	/**
	 * Text given at approval, kept separate from remark so the two texts never overwrite each
	 * other.
	 */
	private String approvalRemark;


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

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

    public ExamCancellationRequestStatusEnum getStatus() {
        return status;
    }

    public void setStatus(ExamCancellationRequestStatusEnum status) {
        this.status = status;
    }
}
