/*
 * Bundles an enquiry, its student details and a list of admission enquiry details into one request
 * object, with accessors that store and return references unchanged.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

public class WSCreateEnquiryRequest {
	private WSEnquiry enquiry;
	private WSEnquiryStudentDetails enquiryStudentDetails;
	/**
	 * Package access, so classes in this package can read or replace the list directly without the
	 * setter.
	 */
	List<WSAdmissionEnquiryDetails> wsAdmissionEnquiryDetails;

	public WSEnquiry getEnquiry() {
		return enquiry;
	}

	public void setEnquiry(WSEnquiry enquiry) {
		this.enquiry = enquiry;
	}

	public WSEnquiryStudentDetails getEnquiryStudentDetails() {
		return enquiryStudentDetails;
	}

	public void setEnquiryStudentDetails(WSEnquiryStudentDetails enquiryStudentDetails) {
		this.enquiryStudentDetails = enquiryStudentDetails;
	}

	public List<WSAdmissionEnquiryDetails> getWsAdmissionEnquiryDetails() {
		return wsAdmissionEnquiryDetails;
	}

	public void setWsAdmissionEnquiryDetails(List<WSAdmissionEnquiryDetails> wsAdmissionEnquiryDetails) {
		this.wsAdmissionEnquiryDetails = wsAdmissionEnquiryDetails;
	}

}
