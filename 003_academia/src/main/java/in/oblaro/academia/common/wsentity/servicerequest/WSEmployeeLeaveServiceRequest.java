/*
 * Wraps a WSEmployeeLeaveRequestDetail as the detail of a request that extends
 * WSExecutionDetailSectionServiceRequest; @XmlRootElement lets JAXB marshal it as a root element.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEmployeeLeaveServiceRequest extends WSExecutionDetailSectionServiceRequest {

	private WSEmployeeLeaveRequestDetail detail;

	public WSEmployeeLeaveRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(WSEmployeeLeaveRequestDetail detail) {
		this.detail = detail;
	}

}
