/*
 * Holds one invigilator row to import: position, gender, names, identification number,
 * nationality, contact details, address, race, highest qualification and a Boolean status.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ImportInvigilatorsModel {

	private String position;
	private String gender;
	private String firstName;
	private String lastName;
	private String identificationNumber;
	private String nationality;
	private String emailId;
	private String phoneNumber;
	private String address;
	private String race;
	private String highestEducationQualification;
	private Boolean status;
}
