/*
 * Adds only a request type id to WSServiceRequestDetail; it is the detail held by
 * WSExamRelatedServiceRequest.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

public class WSExamRelatedRequestDetail extends WSServiceRequestDetail {

	private Long requestTypeId;

	public Long getRequestTypeId() {
		return requestTypeId;
	}

	public void setRequestTypeId(Long requestTypeId) {
		this.requestTypeId = requestTypeId;
	}
}
