/*
 * Request body for updating a student's contact details: an identifier, a title code, two email
 * addresses, a mobile number split into country code and number, and a correspondence language.
 * All seven fields are Strings described by Swagger annotations. The class does no parsing or
 * validation, and each accessor just stores or returns its field.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModelProperty;

public class WSStudentUpdateDetails {

	/**
	 * Each field is marked required, with a position from 1 to 7 for the generated docs. These
	 * flags are documentation only, and nothing in this class enforces them.
	 */
	@ApiModelProperty(required=true, position=1, example="AD10000209", value="This field is used to accept student admission id")
	private String studentID;
	@ApiModelProperty(required=true, position=2, example="Mr.", value="This field is used for accept student title code")
	private String titleCode;
	@ApiModelProperty(required=true, position=3, example="student@gamil.com", value="This field is used for accept primary email")
	private String emailAddressPrimary;
	@ApiModelProperty(required=true, position=4, example="student2@gamil.com", value="This field is used for accept alternate email")
	private String emailAddressAlternate;
	/**
	 * The country code is kept apart from the number, so a full phone number has to be rebuilt by
	 * joining the two. Neither part is checked for digits or length here.
	 */
	@ApiModelProperty(required=true, position=5, example="+91", value="This field is used for accept student mobile country code")
	private String mobileNumberCountryCode;
	@ApiModelProperty(required=true, position=6, example="9999999999", value="This field is used for accept student mobile number")
	private String mobileNumber;
	/**
	 * This is stored as free text rather than an enum, so any language name is accepted.
	 */
	@ApiModelProperty(required=true, position=7, example="English", value="This field is used for accept student correspondence language")
	private String correspondenceLanguage;
	
	public String getStudentID() {
		return studentID;
	}
	public void setStudentID(String studentID) {
		this.studentID = studentID;
	}
	
	public String getTitleCode() {
		return titleCode;
	}
	public void setTitleCode(String titleCode) {
		this.titleCode = titleCode;
	}
	
	public String getEmailAddressPrimary() {
		return emailAddressPrimary;
	}
	public void setEmailAddressPrimary(String emailAddressPrimary) {
		this.emailAddressPrimary = emailAddressPrimary;
	}
	
	public String getEmailAddressAlternate() {
		return emailAddressAlternate;
	}
	public void setEmailAddressAlternate(String emailAddressAlternate) {
		this.emailAddressAlternate = emailAddressAlternate;
	}
	
	public String getMobileNumberCountryCode() {
		return mobileNumberCountryCode;
	}
	public void setMobileNumberCountryCode(String mobileNumberCountryCode) {
		this.mobileNumberCountryCode = mobileNumberCountryCode;
	}
	
	public String getMobileNumber() {
		return mobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	
	public String getCorrespondenceLanguage() {
		return correspondenceLanguage;
	}
	public void setCorrespondenceLanguage(String correspondenceLanguage) {
		this.correspondenceLanguage = correspondenceLanguage;
	}
}
