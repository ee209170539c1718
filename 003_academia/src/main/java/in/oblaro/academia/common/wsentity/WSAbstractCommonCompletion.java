/*
 * Abstract JAXB-rooted base that adds two name-value references, a service request and an
 * approver, to the completion fields it inherits, so that subclasses share these accessors.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public abstract class WSAbstractCommonCompletion extends WSCompletion{

	private WSNameValue serviceRequest;
	private WSNameValue approvedBy;
	
	public WSNameValue getServiceRequest() {
		return serviceRequest;
	}
	public void setServiceRequest(WSNameValue serviceRequest) {
		this.serviceRequest = serviceRequest;
	}
	
	public WSNameValue getApprovedBy() {
		return approvedBy;
	}
	public void setApprovedBy(WSNameValue approvedBy) {
		this.approvedBy = approvedBy;
	}
}
