/*
 * Links one debarment request detail to one debarment reason, both as WSNameValue references, plus
 * a free-text remark for that reason.
 */
package in.oblaro.academia.common.wsentity;

public class WSDebarmentRequestDetailMultipleReason extends WSBaseEntity {
	
	private static final long serialVersionUID = 1L;

	private WSNameValue debarmentRequestDetail;

	private WSNameValue debarmentReason;

	private String reasonRemark;

	public WSNameValue getDebarmentRequestDetail() {
		return debarmentRequestDetail;
	}

	public void setDebarmentRequestDetail(WSNameValue debarmentRequestDetail) {
		this.debarmentRequestDetail = debarmentRequestDetail;
	}

	public WSNameValue getDebarmentReason() {
		return debarmentReason;
	}

	public void setDebarmentReason(WSNameValue debarmentReason) {
		this.debarmentReason = debarmentReason;
	}

	public String getReasonRemark() {
		return reasonRemark;
	}

	public void setReasonRemark(String reasonRemark) {
		this.reasonRemark = reasonRemark;
	}

	/**
	 * Static, so Jackson and JAXB bean introspection, which look only at instance accessors, do
	 * not expose it as a property; it just returns the constant 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
