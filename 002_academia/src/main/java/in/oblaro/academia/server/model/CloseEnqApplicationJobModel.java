/*
 * Carries the inputs for closing one enquiry: its id, a closure reason id and a status string.
 * These are stored as given with no checks, and each stays null until its setter runs.
 */
package in.oblaro.academia.server.model;

public class CloseEnqApplicationJobModel {
	private Long enquiryId;
	private Long closureReasonId;
	private String status;

	public Long getEnquiryId() {
		return enquiryId;
	}

	public void setEnquiryId(Long enquiryId) {
		this.enquiryId = enquiryId;
	}

	public Long getClosureReasonId() {
		return closureReasonId;
	}

	public void setClosureReasonId(Long closureReasonId) {
		this.closureReasonId = closureReasonId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
