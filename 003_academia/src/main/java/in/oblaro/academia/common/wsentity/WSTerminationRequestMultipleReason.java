/*
 * Records one reason attached to a termination request detail, as a reason reference plus a
 * free-text remark. Since each instance only points at its request detail, several instances can
 * point at the same one. @XmlRootElement makes it a JAXB root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSTerminationRequestMultipleReason extends WSBaseEntity {
	
	private WSNameValue terminationRequestDetail;
	private WSNameValue terminationReason;
	/**
	 * This remark belongs to this one reason and is separate from the studentRemark on
	 * WSTermination.
	 */
	private String reasonRemark;

	public WSNameValue getTerminationRequestDetail() {
		return terminationRequestDetail;
	}

	public void setTerminationRequestDetail(WSNameValue terminationRequestDetail) {
		this.terminationRequestDetail = terminationRequestDetail;
	}

	public WSNameValue getTerminationReason() {
		return terminationReason;
	}

	public void setTerminationReason(WSNameValue terminationReason) {
		this.terminationReason = terminationReason;
	}

	public String getReasonRemark() {
		return reasonRemark;
	}

	public void setReasonRemark(String reasonRemark) {
		this.reasonRemark = reasonRemark;
	}

}
