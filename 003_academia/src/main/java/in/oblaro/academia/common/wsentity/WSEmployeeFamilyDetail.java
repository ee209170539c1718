/*
 * Family member record for an employee, with Lombok accessors. Employee, person and salutation
 * travel as WSNameValue references and relationship is an enum. isDeleted is a boxed flag that
 * starts null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Relationship;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEmployeeFamilyDetail extends WSBaseEntity {

	private String photoUrl;
	private Boolean isDeleted;
	private String emailId;
	private String firstName;
	private String lastName;
	private String middleName;
	private String mobileCountryCode;
	private String mobileNumber;
	private String printName;
	private WSNameValue salutation;
	private WSNameValue employee;
	private WSNameValue person;
	private Relationship relationship;
}
