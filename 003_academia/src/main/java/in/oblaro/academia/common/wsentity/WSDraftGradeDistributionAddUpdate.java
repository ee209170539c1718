/*
 * Carries the identifiers for adding or updating a draft grade distribution: program, batch,
 * course variant, course, evaluation sequence and its detail, period and academic term. It also
 * holds who entered it, when, and a status string. Every id is a boxed Long, so an unset id is
 * null rather than zero. The bean holds no logic, so callers must check which ids are present
 * before using them.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

public class WSDraftGradeDistributionAddUpdate extends WSBaseEntity {

	 private Long programId;
	 private Long batchId;
	 private Long courseVariantId;
	 private Long courseId;
	 private Long evalSequenceId;
	 private Long evalSequenceDetailId;
	 /**
	  * A Long id, not a name or object, so it is resolved elsewhere.
	  */
	 private Long enteredBy;
	 private Date entryDate;
	 /**
	  * A free-form String. No set of allowed values is enforced here.
	  */
	 private String distributionStatus;
	 
	 /**
	  * Declared apart from the other ids. It is set and read only through its own accessor pair.
	  */
	 private Long periodId;
	 private Long academicTermId;
	 
	 public Long getPeriodId() {
		return periodId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	public Long getAcademicTermId() {
		return academicTermId;
	}
	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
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
	public Long getCourseVariantId() {
		return courseVariantId;
	}
	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}
	public Long getCourseId() {
		return courseId;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
	public Long getEvalSequenceId() {
		return evalSequenceId;
	}
	public void setEvalSequenceId(Long evalSequenceId) {
		this.evalSequenceId = evalSequenceId;
	}
	public Long getEvalSequenceDetailId() {
		return evalSequenceDetailId;
	}
	public void setEvalSequenceDetailId(Long evalSequenceDetailId) {
		this.evalSequenceDetailId = evalSequenceDetailId;
	}
	public Long getEnteredBy() {
		return enteredBy;
	}
	public void setEnteredBy(Long enteredBy) {
		this.enteredBy = enteredBy;
	}
	public Date getEntryDate() {
		return entryDate;
	}
	public void setEntryDate(Date entryDate) {
		this.entryDate = entryDate;
	}
	public String getDistributionStatus() {
		return distributionStatus;
	}
	public void setDistributionStatus(String distributionStatus) {
		this.distributionStatus = distributionStatus;
	}
}
