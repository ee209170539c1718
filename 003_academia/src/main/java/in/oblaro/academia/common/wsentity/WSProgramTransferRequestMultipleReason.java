/*
 * Links one program transfer request detail to one transfer reason, both held as name-value pairs,
 * with a free-text remark about that reason.
 */
package in.oblaro.academia.common.wsentity;

public class WSProgramTransferRequestMultipleReason extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the detail's name-value pair is kept, not a full detail object, so this field acts as a
	 * reference.
	 */
	private WSNameValue programTransferRequestDetail;
	
	private WSNameValue programTransferReason;
	
	private String reasonRemark;

	public WSNameValue getProgramTransferRequestDetail() {
		return programTransferRequestDetail;
	}

	public void setProgramTransferRequestDetail(WSNameValue programTransferRequestDetail) {
		this.programTransferRequestDetail = programTransferRequestDetail;
	}

	public WSNameValue getProgramTransferReason() {
		return programTransferReason;
	}

	public void setProgramTransferReason(WSNameValue programTransferReason) {
		this.programTransferReason = programTransferReason;
	}

	public String getReasonRemark() {
		return reasonRemark;
	}

	public void setReasonRemark(String reasonRemark) {
		this.reasonRemark = reasonRemark;
	}

	
}
