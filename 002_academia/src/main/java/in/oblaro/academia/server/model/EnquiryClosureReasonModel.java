/*
 * Pairs a closure reason code with a Long count; both fields start null and are stored unchanged.
 */
package in.oblaro.academia.server.model;

public class EnquiryClosureReasonModel {

	private String reasonCode;
	
	private Long count;

	public String getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}
	
}
