package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSDebarmentServiceRequest extends WSExecutionDetailSectionServiceRequest {
 
	/**
	 * There is no initializer, so this is null until setDetail is called. Readers of debarment
	 * data must check it.
	 */
	private WSDebarmentRequestDetail detail;

	/**
	 * @return the detail
	 */
	public WSDebarmentRequestDetail getDetail() {
		return detail;
	}

	/**
	 * @param detail the detail to set
	 */
	public void setDetail(WSDebarmentRequestDetail detail) {
		this.detail = detail;
	}
	
}
