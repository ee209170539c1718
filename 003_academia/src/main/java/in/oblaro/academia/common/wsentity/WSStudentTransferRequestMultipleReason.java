/*
 * Ties one chosen reason to a transfer request detail. Both are held as WSNameValue references,
 * and a free-text remark can qualify the reason. The accessors only read or write their fields.
 */
package in.oblaro.academia.common.wsentity;

public class WSStudentTransferRequestMultipleReason extends WSBaseEntity {

	/**
	 * This is a fixed serialization version identifier.
	 */
	private static final long serialVersionUID = 1L;
	
	private WSNameValue studentTransferRequestDetail;
	private WSNameValue studentTransferReason;
	/**
	 * This may be null or empty, since nothing here requires a remark.
	 */
	private String reasonRemark;

	public WSNameValue getStudentTransferRequestDetail() {
		return studentTransferRequestDetail;
	}

	public void setStudentTransferRequestDetail(WSNameValue studentTransferRequestDetail) {
		this.studentTransferRequestDetail = studentTransferRequestDetail;
	}

	public WSNameValue getStudentTransferReason() {
		return studentTransferReason;
	}

	public void setStudentTransferReason(WSNameValue studentTransferReason) {
		this.studentTransferReason = studentTransferReason;
	}

	public String getReasonRemark() {
		return reasonRemark;
	}

	public void setReasonRemark(String reasonRemark) {
		this.reasonRemark = reasonRemark;
	}

}
