package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WStudentInfoStatus {

	private String hasDiscontinuedStudies;
	private String isExist;
	private Date dob;
	private Boolean race;
	private Date idTypeExpiryDate;
	private String idTypeCountryOfIssue;
	private String wheelchairUser;
	private Boolean isBlacklisted;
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
	private WSNameValue nationality;
	private String correspondenceLanguage;
	private String disabilityIndicator;
	private String currentActivity;
}
