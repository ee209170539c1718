/*
 * Bean naming a service request type that can be raised, with a label for display and its
 * sub-request choices as name-value pairs.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSRaiseServiceRequest {

	private String requestName;
	private String displayRequestName;
	private List<WSNameValue> subRequest;

	public List<WSNameValue> getSubRequest() {
		return subRequest;
	}

	public void setSubRequest(List<WSNameValue> subRequest) {
		this.subRequest = subRequest;
	}

	public String getRequestName() {
		return requestName;
	}

	public void setRequestName(String requestName) {
		this.requestName = requestName;
	}

	public String getDisplayRequestName() {
		return displayRequestName;
	}

	public void setDisplayRequestName(String displayRequestName) {
		this.displayRequestName = displayRequestName;
	}

}
