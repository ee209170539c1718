/*
 * Mutable holder of one String, stored and returned unchanged by its accessors.
 */
package in.oblaro.academia.server.model;

public class EnquiryModeModel {
	
	private String enquiryMode;

	public String getEnquiryMode() {
		return enquiryMode;
	}

	public void setEnquiryMode(String enquiryMode) {
		this.enquiryMode = enquiryMode;
	}

}
