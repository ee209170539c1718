/*
 * Wraps a leave-of-absence detail as a service request with execution sections and binds it as an
 * XML root element.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLeaveOfAbsenceServiceRequest extends WSExecutionDetailSectionServiceRequest {

	private WSLeaveOfAbsenceRequestDetail detail;

	public WSLeaveOfAbsenceRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(WSLeaveOfAbsenceRequestDetail detail) {
		this.detail = detail;
	}
	
}
