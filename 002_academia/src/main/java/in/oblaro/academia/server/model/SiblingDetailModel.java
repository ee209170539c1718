/*
 * Describes a sibling of an applicant or student: Relationship, code, print name, a Gender value
 * plus genderCSM text, and mobile and email contacts.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.Relationship;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SiblingDetailModel {

	private Long applicantId;
	private Long studentId;
	private Relationship relationShip;
	private String code;
	private String printName;
	private Gender gender;
	private String genderCSM;
	private String mobileNo;
	private String emailId;
	private String mobileCountryCode;
}
