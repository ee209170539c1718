package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.wsentity.servicerequest.WSServiceRequest;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class is for the WS entity base to Service Request detail
 * 
 *
 */
@XmlRootElement
public class WSBaseServiceRequestDetail extends WSVersionableEntity{

	/**
	 * Null until set; the setter stores the reference it is given, so later changes to that
	 * request show here.
	 */
	private WSServiceRequest serviceRequest;

	public WSServiceRequest getServiceRequest() {
		return serviceRequest;
	}

	public void setServiceRequest(WSServiceRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}
	
	
	
	
}
