/*
 * Holds a student's personal and status details with every value, dates and flags included, as a
 * String, so dob and idTypeExpiryDate are unparsed text and flags such as isBlacklisted are not
 * booleans.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WStudentInfoStatus {

	private String hasDiscontinuedStudies;
	private String isExist;
	private String dob;
	private String race;
	private String idTypeExpiryDate;
	private String idTypeCountryOfIssue;
	private String wheelchairUser;
	private String isBlacklisted;
	private String isCurrentStudent;
	private String isPreviousStudent;
	private String alternateEmailId;
	private String email;
	private String suNumber;
	private String names;
	private String surname;
	private String gender;
	private String mobileNumber;
	private String title;
	private String idType;
	private String idTypeNumber;
	private String nationality;
	private String correspondenceLanguage;
	private String disabilityIndicator;
	private String currentActivity;
}
