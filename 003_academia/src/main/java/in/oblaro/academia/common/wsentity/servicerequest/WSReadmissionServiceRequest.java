/*
 * Wraps a WSReadmissionRequestDetail as the detail of a readmission request; @XmlRootElement lets
 * JAXB marshal it as a top-level XML element.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSReadmissionServiceRequest extends WSExecutionDetailSectionServiceRequest {

	private static final long serialVersionUID = 1L;

	private WSReadmissionRequestDetail detail;

	public WSReadmissionRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(WSReadmissionRequestDetail detail) {
		this.detail = detail;
	}
}
