/*
 * Wraps a personal data change request: its detail and a plain WSExecutionDetail. It extends
 * WSServiceRequest directly, not WSExecutionDetailSectionServiceRequest like the other wrappers in
 * this package.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@SuppressWarnings("serial")
@XmlRootElement
public class WSPersonalDataChangeServiceRequest extends WSServiceRequest {

	private WSPersonalDataChangeRequestDetail detail;

	private WSExecutionDetail executionDetail;

	public WSPersonalDataChangeRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(WSPersonalDataChangeRequestDetail detail) {
		this.detail = detail;
	}

	public WSExecutionDetail getExecutionDetail() {
		return executionDetail;
	}

	public void setExecutionDetail(WSExecutionDetail executionDetail) {
		this.executionDetail = executionDetail;
	}


}
