package in.oblaro.academia.server.report.model;

/**
 * A service request found by its request id; the searches project only the request id.
 */
public class ServiceRequestModel {

	private String requestId;

	public String getRequestId() {
		return requestId;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
}
