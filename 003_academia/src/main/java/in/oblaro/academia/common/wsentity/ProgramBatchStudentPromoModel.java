/*
 * Holds ids for a student's program batch, period, phase, section and admission, together with
 * batch-level and period-level course and credit limits, entry and exit dates, status flags and
 * exam status values, in a mutable bean. Each method reads or writes a single field, so no limit
 * is checked or derived here. For example, setting batchMinCourses to 6 and batchMaxCourses to 4
 * is accepted as is. The class does not extend WSBaseEntity, and none of its setters carries a
 * Jackson deserializer annotation.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;

import java.util.Date;

public class ProgramBatchStudentPromoModel {
	
	private Long programBatchStudentId;
	/**
	 * batchId, programId and sectionId are Longs here, whereas PaymentHeaderparameters holds its
	 * batch, program and section ids as Strings, so values passed between the two need conversion.
	 */
	private Long batchId;
	private Long programId;
	private Long programPhaseId;
	private String programPhaseValue;
	private Long periodId;
	private Long progBatchSeatConfigId;
	private Long progBatchPeriodConfigId;
	/**
	 * isAdvanceConfig is a Boolean that may be null, and unboxing it to a boolean in that case
	 * throws a NullPointerException.
	 */
	private Boolean isAdvanceConfig;
	private Long admissionId;
	private Long studentId;
	
	/**
	 * Course counts are Integers while credit limits are Floats, so credits can hold fractions
	 * such as 2.5, and each of the four may be null.
	 */
	private Integer batchMinCourses;
	private Integer batchMaxCourses;
	private Float batchMinCredits;
	private Float batchMaxCredits;
	
	/**
	 * The period limits mirror the batch limits field for field. The class keeps no relation
	 * between the two sets, so a period maximum larger than the batch maximum is stored without
	 * complaint.
	 */
	private Integer periodMinCourses;
	private Integer periodMaxCourses;
	private Float periodMinCredits;
	private Float periodMaxCredits;
	
	private Long succeedingProgramId;
	
	private Long droolId;
	private String droolCode;
	
	private Long sectionId;
	
	/**
	 * entryDate and exitDate are stored and returned as the same mutable Date objects. Nothing
	 * here requires exitDate to follow entryDate, or to be set at all.
	 */
	private Date entryDate;
	private Date exitDate;
	
	/**
	 * These three flags are Booleans, so besides true and false they may be null. Jackson names
	 * them isCurrentPeriod, isCurrentSection and isPeriodCompleted from their getIsX getters.
	 */
	private Boolean isCurrentPeriod;
	private Boolean isCurrentSection;
	
	private Boolean isPeriodCompleted;
		
	private StudentProgramExamStatus studentProgramExamStatus;
	
	private String endorsmentCertificateName;
	
	/**
	 * The summary object is held by reference, so changes made to it after
	 * setStudentCoursePromoSummary show through getStudentCoursePromoSummary.
	 */
	private WSStudentCoursePromoSummary studentCoursePromoSummary;
	
/**
 * This field has the same enum type as studentProgramExamStatus, not String. The two are stored
 * separately, and setting one leaves the other unchanged.
 */
private StudentProgramExamStatus studentProgramExamStatusString;
	
	
	
	/**
	 * Its getter and setter follow the usual bean pattern, so JSON carries this value under the
	 * key studentProgramExamStatusString, separate from studentProgramExamStatus.
	 */
	public StudentProgramExamStatus getStudentProgramExamStatusString() {
	return studentProgramExamStatusString;
}

public void setStudentProgramExamStatusString(StudentProgramExamStatus studentProgramExamStatusString) {
	this.studentProgramExamStatusString = studentProgramExamStatusString;
}

	public WSStudentCoursePromoSummary getStudentCoursePromoSummary() {
		return studentCoursePromoSummary;
	}

	public void setStudentCoursePromoSummary(WSStudentCoursePromoSummary studentCoursePromoSummary) {
		this.studentCoursePromoSummary = studentCoursePromoSummary;
	}

	public Long getProgramBatchStudentId() {
		return programBatchStudentId;
	}

	public void setProgramBatchStudentId(Long programBatchStudentId) {
		this.programBatchStudentId = programBatchStudentId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getProgramPhaseId() {
		return programPhaseId;
	}

	public void setProgramPhaseId(Long programPhaseId) {
		this.programPhaseId = programPhaseId;
	}

	public String getProgramPhaseValue() {
		return programPhaseValue;
	}

	public void setProgramPhaseValue(String programPhaseValue) {
		this.programPhaseValue = programPhaseValue;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getProgBatchSeatConfigId() {
		return progBatchSeatConfigId;
	}

	public void setProgBatchSeatConfigId(Long progBatchSeatConfigId) {
		this.progBatchSeatConfigId = progBatchSeatConfigId;
	}

	public Long getProgBatchPeriodConfigId() {
		return progBatchPeriodConfigId;
	}

	public void setProgBatchPeriodConfigId(Long progBatchPeriodConfigId) {
		this.progBatchPeriodConfigId = progBatchPeriodConfigId;
	}

	public Boolean getIsAdvanceConfig() {
		return isAdvanceConfig;
	}

	public void setIsAdvanceConfig(Boolean isAdvanceConfig) {
		this.isAdvanceConfig = isAdvanceConfig;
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

	public Integer getBatchMinCourses() {
		return batchMinCourses;
	}

	public void setBatchMinCourses(Integer batchMinCourses) {
		this.batchMinCourses = batchMinCourses;
	}

	public Integer getBatchMaxCourses() {
		return batchMaxCourses;
	}

	public void setBatchMaxCourses(Integer batchMaxCourses) {
		this.batchMaxCourses = batchMaxCourses;
	}

	public Float getBatchMinCredits() {
		return batchMinCredits;
	}

	public void setBatchMinCredits(Float batchMinCredits) {
		this.batchMinCredits = batchMinCredits;
	}

	public Float getBatchMaxCredits() {
		return batchMaxCredits;
	}

	public void setBatchMaxCredits(Float batchMaxCredits) {
		this.batchMaxCredits = batchMaxCredits;
	}

	public Integer getPeriodMinCourses() {
		return periodMinCourses;
	}

	public void setPeriodMinCourses(Integer periodMinCourses) {
		this.periodMinCourses = periodMinCourses;
	}

	public Integer getPeriodMaxCourses() {
		return periodMaxCourses;
	}

	public void setPeriodMaxCourses(Integer periodMaxCourses) {
		this.periodMaxCourses = periodMaxCourses;
	}

	public Float getPeriodMinCredits() {
		return periodMinCredits;
	}

	public void setPeriodMinCredits(Float periodMinCredits) {
		this.periodMinCredits = periodMinCredits;
	}

	public Float getPeriodMaxCredits() {
		return periodMaxCredits;
	}

	public void setPeriodMaxCredits(Float periodMaxCredits) {
		this.periodMaxCredits = periodMaxCredits;
	}

	public Long getSucceedingProgramId() {
		return succeedingProgramId;
	}

	public void setSucceedingProgramId(Long succeedingProgramId) {
		this.succeedingProgramId = succeedingProgramId;
	}

	public Long getDroolId() {
		return droolId;
	}

	public void setDroolId(Long droolId) {
		this.droolId = droolId;
	}

	public String getDroolCode() {
		return droolCode;
	}

	public void setDroolCode(String droolCode) {
		this.droolCode = droolCode;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public Date getEntryDate() {
		return entryDate;
	}

	public void setEntryDate(Date entryDate) {
		this.entryDate = entryDate;
	}

	public Date getExitDate() {
		return exitDate;
	}

	public void setExitDate(Date exitDate) {
		this.exitDate = exitDate;
	}

	public Boolean getIsCurrentPeriod() {
		return isCurrentPeriod;
	}

	public void setIsCurrentPeriod(Boolean isCurrentPeriod) {
		this.isCurrentPeriod = isCurrentPeriod;
	}

	public Boolean getIsCurrentSection() {
		return isCurrentSection;
	}

	public void setIsCurrentSection(Boolean isCurrentSection) {
		this.isCurrentSection = isCurrentSection;
	}

	public Boolean getIsPeriodCompleted() {
		return isPeriodCompleted;
	}

	public void setIsPeriodCompleted(Boolean isPeriodCompleted) {
		this.isPeriodCompleted = isPeriodCompleted;
	}

	public String getEndorsmentCertificateName() {
		return endorsmentCertificateName;
	}

	public void setEndorsmentCertificateName(String endorsmentCertificateName) {
		this.endorsmentCertificateName = endorsmentCertificateName;
	}
		
	/**
	 * Jackson exposes this enum under the key studentProgramExamStatus and, by its default enum
	 * handling, reads and writes it as the constant's name.
	 */
	public StudentProgramExamStatus getStudentProgramExamStatus() {
		return studentProgramExamStatus;
	}

	public void setStudentProgramExamStatus(StudentProgramExamStatus studentProgramExamStatus) {
		this.studentProgramExamStatus = studentProgramExamStatus;
	}

	
	
}
