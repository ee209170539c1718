/*
 * Holds one parent's details: name parts, salutation, print name, employee id, code, contact data,
 * the school attended and an alumnus flag.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Relationship;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSParentDetailModel extends WSBaseEntity {

	/**
	 * parentRelationship is free text, while relationShip further down holds the Relationship
	 * enum; the two are separate fields and neither is filled from the other.
	 */
	private String parentRelationship;
	private String printName;
	private String employeeId;
	private String firstName;
	private String lastName;
	private String middleName;
	private Long personId;
	private Relationship relationShip;
	private String parentSalutation;
	private String emailId;
	private String code;
	private String mobileNo;
	private String schoolAttended;
	private Boolean isAlumnus;
}
