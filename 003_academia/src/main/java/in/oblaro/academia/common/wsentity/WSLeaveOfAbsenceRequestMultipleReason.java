/*
 * Links one reason to a leave-of-absence request detail, both as WSNameValue references, plus a
 * free-text remark. Its accessors only read or replace fields.
 */
package in.oblaro.academia.common.wsentity;

public class WSLeaveOfAbsenceRequestMultipleReason extends WSBaseEntity {

	private static final long serialVersionUID = 1L;
	
	private WSNameValue leaveOfAbsenceRequestDetail;
	
	private WSNameValue leaveOfAbsenceRequestReason;
	
	private String reasonRemark;

	public WSNameValue getLeaveOfAbsenceRequestDetail() {
		return leaveOfAbsenceRequestDetail;
	}

	public void setLeaveOfAbsenceRequestDetail(WSNameValue leaveOfAbsenceRequestDetail) {
		this.leaveOfAbsenceRequestDetail = leaveOfAbsenceRequestDetail;
	}

	public WSNameValue getLeaveOfAbsenceRequestReason() {
		return leaveOfAbsenceRequestReason;
	}

	public void setLeaveOfAbsenceRequestReason(WSNameValue leaveOfAbsenceRequestReason) {
		this.leaveOfAbsenceRequestReason = leaveOfAbsenceRequestReason;
	}

	public String getReasonRemark() {
		return reasonRemark;
	}

	public void setReasonRemark(String reasonRemark) {
		this.reasonRemark = reasonRemark;
	}

	/**
	 * Static accessor for the serialization version stamp. It always returns 1, needs no instance
	 * and touches no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
