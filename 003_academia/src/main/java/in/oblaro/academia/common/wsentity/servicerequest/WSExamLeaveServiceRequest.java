/*
 * Wraps a WSExamLeaveRequestDetail as the detail of a request extending
 * WSExecutionDetailSectionServiceRequest; JAXB can marshal it as a root element.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExamLeaveServiceRequest extends WSExecutionDetailSectionServiceRequest {

	private WSExamLeaveRequestDetail detail;

	public WSExamLeaveRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(WSExamLeaveRequestDetail detail) {
		this.detail = detail;
	}
}
