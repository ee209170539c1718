/*
 * Carries one alumnus's codes, image URL, name parts, contact details, gender and birth date.
 * Lombok @Data generates accessors, equals, hashCode and toString, and its equals and hashCode use
 * only the fields declared here, not inherited ones.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Gender;

import java.util.Date;

import lombok.Data;

@Data
public class WSAlumniPersonalInformation extends WSBaseEntity {

	private String alumniCode;
	private String studentCode;
	private String admissionCode;
	private String imageURL;
	private WSSalutation salutation;
	private String firstName;
	private String middleName;
	private String lastName;
	private String printName;
	private String mobileNumber;
	private String emailId;
	private Gender gender;
	private Date dateOfBirth;
	private WSAlumniPerson alumniPerson;
	/**
	 * The salutation is held both as a WSSalutation object and as this id plus salutionNameValue.
	 */
	private Long salutationId;
	private String salutionNameValue;
}
