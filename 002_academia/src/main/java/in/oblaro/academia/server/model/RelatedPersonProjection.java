/*
 * Mutable bean of a related person's name, contact, identity and schooling details and
 * relationship type, with Lombok-generated accessors and constructors.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.Relationship;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes parameters in field declaration order, so reordering or adding
 * fields changes its signature for positional callers.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RelatedPersonProjection {

	private String salutation;
	private String firstName;
	private String lastName;
	private String middleName;
	private String printName;
	private String gender;
	private String email;
	private String mobileCountryCode;
	private String mobileNumber;
	private String alternateMobileCountryCode;
	private String alternateMobileNo;
	private String idType;
	private String nationalId;
	/**
	 * Boxed Booleans, so these flags can also be null.
	 */
	private Boolean isAlumniOfAdvtechSchool;
	private String schoolAttended;
	private Boolean isDeleted;
	private Relationship relationshipType;

}
