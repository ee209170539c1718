/*
 * Holds an enquiry's id and code, a date kept as a string and a success message in one plain bean,
 * without the XML root annotation that the sibling classes carry.
 */
package in.oblaro.academia.common.wsentity;

public class WSEnquiryINIFD {

	private Long id;
	private String enquiryCode;
	/**
	 * Kept as text, so no date parsing or format check happens here.
	 */
	private String enquiryDate;
	private String successMessage;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getEnquiryCode() {
		return enquiryCode;
	}

	public void setEnquiryCode(String enquiryCode) {
		this.enquiryCode = enquiryCode;
	}

	public String getSuccessMessage() {
		return successMessage;
	}

	public void setSuccessMessage(String successMessage) {
		this.successMessage = successMessage;
	}

	public String getEnquiryDate() {
		return enquiryDate;
	}

	public void setEnquiryDate(String enquiryDate) {
		this.enquiryDate = enquiryDate;
	}

}
