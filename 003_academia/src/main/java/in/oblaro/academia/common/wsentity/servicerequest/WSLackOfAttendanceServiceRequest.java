/*
 * Wraps a lack-of-attendance detail as a service request with execution sections and binds it as
 * an XML root element.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLackOfAttendanceServiceRequest extends WSExecutionDetailSectionServiceRequest {

	private WSLackOfAttendanceRequestDetail detail;

	public WSLackOfAttendanceRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(WSLackOfAttendanceRequestDetail detail) {
		this.detail = detail;
	}

}
