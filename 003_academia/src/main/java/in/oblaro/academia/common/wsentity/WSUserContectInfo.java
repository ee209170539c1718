/*
 * Mutable bean holding one user's id, print name and mobile and email contact fields, read and
 * written only through its plain getters and setters.
 */
package in.oblaro.academia.common.wsentity;

/**
 * With no equals or hashCode, two instances with identical values compare by reference only.
 */
public class WSUserContectInfo {

	private Long userId;
	private String mobileNumber;
	private String mobileCountryCode;
	private String emailId;
	private String printName;

	public Long getUserId() {
		return userId;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getMobileCountryCode() {
		return mobileCountryCode;
	}

	public String getEmailId() {
		return emailId;
	}

	public String getPrintName() {
		return printName;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setMobileCountryCode(String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}
}
