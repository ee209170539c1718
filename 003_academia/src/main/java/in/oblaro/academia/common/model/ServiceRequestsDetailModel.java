package in.oblaro.academia.common.model;

import in.oblaro.academia.server.entity.Admission;

/**
 * Describes a request against an admission. The program, batch, period and academy location ids
 * each have a from-prefixed twin of the same kind. Keep each pair in step when adding or renaming
 * one side.
 */
public class ServiceRequestsDetailModel {

	/**
	 * Holds the entity itself while admissionId holds an id. Nothing here ties the two together,
	 * so setting one leaves the other unchanged and they can disagree.
	 */
	private Admission admission;
	private Long programId;
	private Long batchId;
	private Long periodId;
	private Long academicTermId;
	private Long admissionId;
	private Long academyLocationId;
	private Long fromPeriodId;
	private Long fromBatchId;
	private Long fromAcademyLocationId;
	private Long fromProgramId;
	/**
	 * studentId is likewise separate from the admission entity and is not derived from it.
	 */
	private Long studentId;
	/**
	 * Free text with no set of allowed values enforced here. Comparisons depend on exact spelling
	 * and case.
	 */
	private String requestStatus;
	/**
	 * Boolean wrapper, so an unset value is null rather than false. Unboxing it in a condition
	 * throws NullPointerException until it is set.
	 */
	private Boolean whetherAcademicTermSkip;

	/**
	 * @return the admission
	 */
	public Admission getAdmission() {
		return admission;
	}

	/**
	 * @param admission the admission to set
	 */
	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	/**
	 * @return the programId
	 */
	public Long getProgramId() {
		return programId;
	}

	/**
	 * @param programId the programId to set
	 */
	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	/**
	 * @return the batchId
	 */
	public Long getBatchId() {
		return batchId;
	}

	/**
	 * @param batchId the batchId to set
	 */
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	/**
	 * @return the periodId
	 */
	public Long getPeriodId() {
		return periodId;
	}

	/**
	 * @param periodId the periodId to set
	 */
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	/**
	 * @return the academicTermId
	 */
	public Long getAcademicTermId() {
		return academicTermId;
	}

	/**
	 * @param academicTermId the academicTermId to set
	 */
	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	/**
	 * @return the admissionId
	 */
	public Long getAdmissionId() {
		return admissionId;
	}

	/**
	 * @param admissionId the admissionId to set
	 */
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	/**
	 * @return the academyLocationId
	 */
	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	/**
	 * @param academyLocationId the academyLocationId to set
	 */
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	/**
	 * @return the fromPeriodId
	 */
	public Long getFromPeriodId() {
		return fromPeriodId;
	}

	/**
	 * @param fromPeriodId the fromPeriodId to set
	 */
	public void setFromPeriodId(Long fromPeriodId) {
		this.fromPeriodId = fromPeriodId;
	}

	/**
	 * @return the fromBatchId
	 */
	public Long getFromBatchId() {
		return fromBatchId;
	}

	/**
	 * @param fromBatchId the fromBatchId to set
	 */
	public void setFromBatchId(Long fromBatchId) {
		this.fromBatchId = fromBatchId;
	}

	/**
	 * @return the fromAcademyLocationId
	 */
	public Long getFromAcademyLocationId() {
		return fromAcademyLocationId;
	}

	/**
	 * @param fromAcademyLocationId the fromAcademyLocationId to set
	 */
	public void setFromAcademyLocationId(Long fromAcademyLocationId) {
		this.fromAcademyLocationId = fromAcademyLocationId;
	}

	/**
	 * @return the fromProgramId
	 */
	public Long getFromProgramId() {
		return fromProgramId;
	}

	/**
	 * @param fromProgramId the fromProgramId to set
	 */
	public void setFromProgramId(Long fromProgramId) {
		this.fromProgramId = fromProgramId;
	}

	/**
	 * @return the studentId
	 */
	public Long getStudentId() {
		return studentId;
	}

	/**
	 * @param studentId the studentId to set
	 */
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	/**
	 * @return the requestStatus
	 */
	public String getRequestStatus() {
		return requestStatus;
	}

	/**
	 * @param requestStatus the requestStatus to set
	 */
	public void setRequestStatus(String requestStatus) {
		this.requestStatus = requestStatus;
	}

	/**
	 * @return the whetherAcademicTermSkip
	 */
	public Boolean getWhetherAcademicTermSkip() {
		return whetherAcademicTermSkip;
	}

	/**
	 * @param whetherAcademicTermSkip the whetherAcademicTermSkip to set
	 */
	public void setWhetherAcademicTermSkip(Boolean whetherAcademicTermSkip) {
		this.whetherAcademicTermSkip = whetherAcademicTermSkip;
	}

}
