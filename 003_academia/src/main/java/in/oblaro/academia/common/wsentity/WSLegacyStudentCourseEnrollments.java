/*
 * Holds one course enrollment row for a student. It carries admission, student, program, batch,
 * period, course, course variant, section and configuration ids, display names and codes, the
 * enrollment date, marks as text, pass, fail and completion flags, and a reason. Every accessor
 * reads or replaces one field without checks, and accessor order does not follow field order.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.persistence.Temporal;
import javax.persistence.TemporalType;

public class WSLegacyStudentCourseEnrollments extends WSBaseEntity {
	
	/**
	 * All ids are Long wrappers, so null marks an id that was not supplied rather than a zero id.
	 */
	private Long admissionId;
	private String admissionCode;
	/**
	 * Passed, failed and completed are independent Boolean wrappers. Nothing stops whetherPassed
	 * and whetherFailed from both being true, and each may be null.
	 */
	private Boolean whetherPassed;
	private Boolean whetherFailed;
	/**
	 * Marks are text, so any numeric use needs parsing first, and nothing here checks the format.
	 */
	private String marksObtained;
	private Boolean whetherCompleted;
	private String studentName;
	private Long courseVariantId;
	/**
	 * Two configuration ids for the program and batch: one for the period and one for the seat
	 * setup. They are carried side by side and not cross-checked.
	 */
	private Long programBatchPeriodConfigurationId;
	private Long sectionId;
	private Long examinationRepetitionId;
	private Long programBatchSeatConfigurationId;
	private Long courseId;
	private Long alId;
	private String studentCode;
	/**
	 * Stored and returned by reference, so mutating the returned Date changes this record.
	 */
	private Date enrollmentDate;
	private String programName;
	private String batchName;
	/**
	 * Free text, with no length or format checks here.
	 */
	private String reason;
	private Long studentId;
	private Long programId;
	private Long batchId;
	private Long periodId;
	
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
	public Boolean getWhetherPassed() {
		return whetherPassed;
	}
	public void setWhetherPassed(Boolean whetherPassed) {
		this.whetherPassed = whetherPassed;
	}
	public Boolean getWhetherFailed() {
		return whetherFailed;
	}
	public void setWhetherFailed(Boolean whetherFailed) {
		this.whetherFailed = whetherFailed;
	}
	public Boolean getWhetherCompleted() {
		return whetherCompleted;
	}
	public void setWhetherCompleted(Boolean whetherCompleted) {
		this.whetherCompleted = whetherCompleted;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public Long getCourseVariantId() {
		return courseVariantId;
	}
	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}
	public Long getProgramBatchPeriodConfigurationId() {
		return programBatchPeriodConfigurationId;
	}
	public void setProgramBatchPeriodConfigurationId(Long programBatchPeriodConfigurationId) {
		this.programBatchPeriodConfigurationId = programBatchPeriodConfigurationId;
	}
	public Long getSectionId() {
		return sectionId;
	}
	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}
	public Long getExaminationRepetitionId() {
		return examinationRepetitionId;
	}
	public void setExaminationRepetitionId(Long examinationRepetitionId) {
		this.examinationRepetitionId = examinationRepetitionId;
	}
	public Long getProgramBatchSeatConfigurationId() {
		return programBatchSeatConfigurationId;
	}
	public void setProgramBatchSeatConfigurationId(Long programBatchSeatConfigurationId) {
		this.programBatchSeatConfigurationId = programBatchSeatConfigurationId;
	}
	public Long getCourseId() {
		return courseId;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
	public String getMarksObtained() {
		return marksObtained;
	}
	public void setMarksObtained(String marksObtained) {
		this.marksObtained = marksObtained;
	}
	public Long getAlId() {
		return alId;
	}
	public void setAlId(Long alId) {
		this.alId = alId;
	}
	public String getStudentCode() {
		return studentCode;
	}
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	/**
	 * JPA annotation telling a persistence provider to map this value with both date and time
	 * (TIMESTAMP rather than DATE or TIME). It has no effect on plain getter calls.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	public Date getEnrollmentDate() {
		return enrollmentDate;
	}
	public void setEnrollmentDate(Date enrollmentDate) {
		this.enrollmentDate = enrollmentDate;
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
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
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

}
