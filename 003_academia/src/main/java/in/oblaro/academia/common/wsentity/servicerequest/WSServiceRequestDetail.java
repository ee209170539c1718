/*
 * Links a service request to an assignee, both as WSNameValue pairs rather than full objects;
 * without @XmlRootElement, JAXB marshals it only as a nested element.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSVersionableEntity;

public class WSServiceRequestDetail extends WSVersionableEntity {
	
	private WSNameValue serviceRequest;
	
	private WSNameValue assignee;

	public WSNameValue getServiceRequest() {
		return serviceRequest;
	}

	public void setServiceRequest(WSNameValue serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public WSNameValue getAssignee() {
		return assignee;
	}

	public void setAssignee(WSNameValue assignee) {
		this.assignee = assignee;
	}

}
