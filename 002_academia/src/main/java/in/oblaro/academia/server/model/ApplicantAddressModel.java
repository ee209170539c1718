/*
 * Contact and address details of an applicant person: emails, mobile, alternate and phone numbers
 * with their country and area codes, address text and parts, address type name and a count.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicantAddressModel {

	private String phoneCountryCode;
	private String emailId;
	private String communicationAddress;
	private String phoneNo;
	private String country;
	private String state;
	private String city;
	/**
	 * pinCode and pincode are different properties (getPinCode, getPincode), as are phoneNo and
	 * phoneNumber; each one is set on its own.
	 */
	private String pinCode;
	private String phoneNumber;
	private Integer count;
	private String alternateMobileCountryCode;
	private String alternateNumber;
	private Long id;
	private String mobileCountryCode;
	private Long personId;
	private String phoneAreaCode;
	private String alternateEmailId;
	private String mobileNumber;
	private String addressTypeName;
	private String pincode;
	private String addressText;
	private Long cellNo;
	private String primaryEmailId;
}
