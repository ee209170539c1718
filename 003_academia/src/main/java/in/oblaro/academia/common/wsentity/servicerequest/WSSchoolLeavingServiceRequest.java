/*
 * Wraps a WSSchoolLeavingRequestDetail as the detail of a school-leaving request, marked for JAXB
 * marshalling as a root element.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSchoolLeavingServiceRequest extends WSExecutionDetailSectionServiceRequest {

	private WSSchoolLeavingRequestDetail detail;

	public WSSchoolLeavingRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(WSSchoolLeavingRequestDetail detail) {
		this.detail = detail;
	}
}
