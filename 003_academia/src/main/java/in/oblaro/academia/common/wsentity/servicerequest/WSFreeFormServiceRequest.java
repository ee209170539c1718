/*
 * Specialises WSServiceRequest for free-form requests by adding a WSFreeFormRequestDetail and a
 * WSExecutionDetail, both null until their setters are called.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFreeFormServiceRequest extends WSServiceRequest {

	private WSFreeFormRequestDetail detail;
	private WSExecutionDetail executionDetail;

	public WSFreeFormRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(WSFreeFormRequestDetail detail) {
		this.detail = detail;
	}

	public WSExecutionDetail getExecutionDetail() {
		return executionDetail;
	}

	public void setExecutionDetail(WSExecutionDetail executionDetail) {
		this.executionDetail = executionDetail;
	}

}
