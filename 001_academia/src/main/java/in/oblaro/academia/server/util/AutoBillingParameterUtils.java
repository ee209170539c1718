/*
 * Groups optional ids and one flag that travel with a billing request inside AutoBillModel,
 * exposed as a plain getter/setter bean with no checks or defaults.
 */
package in.oblaro.academia.server.util;

public class AutoBillingParameterUtils {

	/**
	 * Ids are Long wrappers, so a null means never set.
	 */
	private Long programBatchSeatTypeId;
	private Long hostelRoomAllotmentId;
	private Long applicationProgramStageId;
	private Long admissionId;
	private Long programBatchPeriodConfigId;
	/**
	 * A Boolean wrapper; unboxing it throws NullPointerException when never set.
	 */
	private Boolean isHostelBIll;
	
	public Long getProgramBatchSeatTypeId() {
		return programBatchSeatTypeId;
	}
	public void setProgramBatchSeatTypeId(Long programBatchSeatTypeId) {
		this.programBatchSeatTypeId = programBatchSeatTypeId;
	}
	/**
	 * Accessor names keep the field's own spelling, so any code using this property goes by that
	 * name.
	 */
	public Boolean getIsHostelBIll() {
		return isHostelBIll;
	}
	public void setIsHostelBIll(Boolean isHostelBIll) {
		this.isHostelBIll = isHostelBIll;
	}
	public Long getHostelRoomAllotmentId() {
		return hostelRoomAllotmentId;
	}
	public void setHostelRoomAllotmentId(Long hostelRoomAllotmentId) {
		this.hostelRoomAllotmentId = hostelRoomAllotmentId;
	}
	public Long getApplicationProgramStageId() {
		return applicationProgramStageId;
	}
	public void setApplicationProgramStageId(Long applicationProgramStageId) {
		this.applicationProgramStageId = applicationProgramStageId;
	}
	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public Long getProgramBatchPeriodConfigId() {
		return programBatchPeriodConfigId;
	}
	public void setProgramBatchPeriodConfigId(Long programBatchPeriodConfigId) {
		this.programBatchPeriodConfigId = programBatchPeriodConfigId;
	}
}
