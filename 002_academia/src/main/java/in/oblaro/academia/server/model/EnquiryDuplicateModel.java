/*
 * Lists an enquiry's location, program, batch, seat type, name parts, email and mobile number, all
 * as Strings.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EnquiryDuplicateModel {

	private String academyLocation;
	private String batch;
	private String email;
	private String firstName;
	private String lastName;
	private String middleName;
	private String mobileCountryCode;
	private String mobileNo;
	private String program;
	private String seatType;
}
