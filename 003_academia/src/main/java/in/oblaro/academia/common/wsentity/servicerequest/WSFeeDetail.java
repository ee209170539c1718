/*
 * Links a fee detail, which has the base entity fields, to its service request by a name-value
 * reference; the fee-and-refund request holds one beside its refund detail.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFeeDetail extends WSBaseEntity{

	private WSNameValue serviceRequest;

	/**
	 * @return the serviceRequest
	 */
	public WSNameValue getServiceRequest() {
		return serviceRequest;
	}

	/**
	 * @param serviceRequest the serviceRequest to set
	 */
	public void setServiceRequest(WSNameValue serviceRequest) {
		this.serviceRequest = serviceRequest;
	}
	
}
