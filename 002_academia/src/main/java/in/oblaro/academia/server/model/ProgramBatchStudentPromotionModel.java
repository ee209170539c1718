/*
 * Holds the inputs for promoting one student: the current admission, section and period, and the
 * program, batch, period, seat type and section that follow. Flags mark a last period, a
 * succeeding program and whether to create a new admission. It is a mutable bean of 15 fields with
 * one getter and one setter each, and nothing checks that the flags agree with the succeeding ids.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

/**
 * Extends BaseEntity, and since no equals or hashCode is declared here, equality and hashing come
 * from BaseEntity or Object, not from these fields.
 */
public class ProgramBatchStudentPromotionModel extends BaseEntity {
	/**
	 * The Boolean flags are wrappers and may be null, and unboxing a null flag throws a
	 * NullPointerException.
	 */
	private Boolean islastPeriodOfProgram;
	private Boolean whetherSucceedingProgram;
	private Long succeedingProgramId;
	/**
	 * The getter and setter share the spelling succeedinBatchId, so the bean property carries that
	 * spelling.
	 */
	private Long succeedinBatchId;
	private Long succeedingPeriodId;
	private Long succeedingSeatTypeId;
	private Long succeedingSectionId;
	private Date admissionDate;
	private Long admissionId;
	private Long studentId;
	private Long pbsId;
	private Long sectionId;
	private Long periodId;
	private Boolean whetherCreateNewAdmission;
	private Long academyLocationId;
	
	public Boolean getIslastPeriodOfProgram() {
		return islastPeriodOfProgram;
	}
	public void setIslastPeriodOfProgram(Boolean islastPeriodOfProgram) {
		this.islastPeriodOfProgram = islastPeriodOfProgram;
	}
	public Boolean getWhetherSucceedingProgram() {
		return whetherSucceedingProgram;
	}
	public void setWhetherSucceedingProgram(Boolean whetherSucceedingProgram) {
		this.whetherSucceedingProgram = whetherSucceedingProgram;
	}
	public Long getSucceedingProgramId() {
		return succeedingProgramId;
	}
	public void setSucceedingProgramId(Long succeedingProgramId) {
		this.succeedingProgramId = succeedingProgramId;
	}
	public Long getSucceedinBatchId() {
		return succeedinBatchId;
	}
	public void setSucceedinBatchId(Long succeedinBatchId) {
		this.succeedinBatchId = succeedinBatchId;
	}
	public Long getSucceedingPeriodId() {
		return succeedingPeriodId;
	}
	public void setSucceedingPeriodId(Long succeedingPeriodId) {
		this.succeedingPeriodId = succeedingPeriodId;
	}
	public Long getSucceedingSeatTypeId() {
		return succeedingSeatTypeId;
	}
	public void setSucceedingSeatTypeId(Long succeedingSeatTypeId) {
		this.succeedingSeatTypeId = succeedingSeatTypeId;
	}
	public Long getSucceedingSectionId() {
		return succeedingSectionId;
	}
	public void setSucceedingSectionId(Long succeedingSectionId) {
		this.succeedingSectionId = succeedingSectionId;
	}
	/**
	 * Returns the stored Date object itself, so a caller that changes it also changes this model.
	 */
	public Date getAdmissionDate() {
		return admissionDate;
	}
	public void setAdmissionDate(Date admissionDate) {
		this.admissionDate = admissionDate;
	}
	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public Long getStudentId() {
		return studentId;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	public Long getPbsId() {
		return pbsId;
	}
	public void setPbsId(Long pbsId) {
		this.pbsId = pbsId;
	}
	public Long getSectionId() {
		return sectionId;
	}
	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	public Boolean getWhetherCreateNewAdmission() {
		return whetherCreateNewAdmission;
	}
	public void setWhetherCreateNewAdmission(Boolean whetherCreateNewAdmission) {
		this.whetherCreateNewAdmission = whetherCreateNewAdmission;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}


}
