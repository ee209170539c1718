/*
 * Wraps a program transfer request by adding a WSProgramTransferRequestDetail to
 * WSExecutionDetailSectionServiceRequest.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@SuppressWarnings("serial")
@XmlRootElement
public class WSProgramTransferServiceRequest extends WSExecutionDetailSectionServiceRequest {

	private WSProgramTransferRequestDetail detail;

	public WSProgramTransferRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(WSProgramTransferRequestDetail detail) {
		this.detail = detail;
	}

}
