/*
 * Adds one exchange-semester detail object to the execution-detail request; getDetail returns null
 * until setDetail stores one.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExchangeSemesterServiceRequest extends WSExecutionDetailSectionServiceRequest {

	private WSExchangeSemesterRequestDetail detail;


	public WSExchangeSemesterRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(WSExchangeSemesterRequestDetail detail) {
		this.detail = detail;
	}
}
