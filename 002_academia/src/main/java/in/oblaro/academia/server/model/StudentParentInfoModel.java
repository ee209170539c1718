/*
 * Plain holder for one related person of a student: name parts, email, phone, salutation id,
 * employment flag and Relationship; unset fields read as null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.Relationship;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentParentInfoModel {

	private String emailId;
	private String firstName;
	/**
	 * This is a boxed Boolean with an is prefix, so Lombok names its accessors getIsEmployed and
	 * setIsEmployed.
	 */
	private Boolean isEmployed;
	private String lastName;
	private String middleName;
	private Long personId;
	private String phoneCountryCode;
	private String phoneNo;
	private Long salutation;
	private Long userByEmployeeId;
	private Relationship relationship;
}
