/*
 * Flat address and contact record made up entirely of Strings, with a single address line and a
 * code for the party.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentSageX3Address {

	private String code;
	private String name;
	private String city;
	private String country;
	private String contactNumber;
	private String emailAddress;
	private String mobileNumber;
	private String addressLine1;
	private String postalCode;
}
