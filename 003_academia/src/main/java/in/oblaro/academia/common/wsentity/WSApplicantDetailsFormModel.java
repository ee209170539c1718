/*
 * Flat form of an applicant's identity details: codes, ids, names, birth date, gender, contact and
 * photo URL. Lombok generates a get/set pair for each field.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Gender;
import java.util.Date;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantDetailsFormModel {

	private String applicantCode;
	private Long applicantPersonId;
	private String firstName;
	private Long id;
	private String lastName;
	private String saleRefType;
	private Long enquiryStudentDetailId;
	/**
	 * For a Boolean wrapper, Lombok keeps the is prefix and generates getIsRegisteredUniversity
	 * and setIsRegisteredUniversity.
	 */
	private Boolean isRegisteredUniversity;
	private String registeredStudentId;
	private String enquiryId;
	private String middleName;
	private Date birthDate;
	/**
	 * The gender enum and the genderCSM name/value pair are independent, and nothing here keeps
	 * them in step.
	 */
	private Gender gender;
	private String emailId;
	private String nationalID;
	private Long nationality;
	private Long version;
	private String photoUrl;
	private WSNameValue genderCSM;
	private String maritalStatusCsm;
}
