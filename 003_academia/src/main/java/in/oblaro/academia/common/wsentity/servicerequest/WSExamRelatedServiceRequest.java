/*
 * Wraps a WSExamRelatedRequestDetail. Unlike the other wrappers here, it extends WSServiceRequest
 * directly, not WSExecutionDetailSectionServiceRequest.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExamRelatedServiceRequest extends WSServiceRequest {


	private WSExamRelatedRequestDetail detail;

	public WSExamRelatedRequestDetail getDetail() {
		return detail;
	}
	
	public void setDetail(WSExamRelatedRequestDetail detail) {
		this.detail = detail;
	}
}
