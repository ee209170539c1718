/*
 * Wraps a WSSectionTransferRequestDetail as the detail of a section-transfer request, marked
 * @XmlRootElement for JAXB marshalling.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSectionTransferServiceRequest extends WSExecutionDetailSectionServiceRequest {

	private WSSectionTransferRequestDetail detail;

	public WSSectionTransferRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(WSSectionTransferRequestDetail detail) {
		this.detail = detail;
	}

}
