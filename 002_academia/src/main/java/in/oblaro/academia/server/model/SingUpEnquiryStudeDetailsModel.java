/*
 * Carries the student details of a sign-up enquiry through Lombok accessors: names, identity and
 * citizenship, contacts, correspondence language, location, and the enquiry ids.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SingUpEnquiryStudeDetailsModel {

	private String salutation;
	private String firstname;
	private String middleName;
	private String lastName;
	/**
	 * For Boolean wrappers, Lombok names the accessors getIsPermanentResident and
	 * setIsPermanentResident, and likewise for isAsylumSeeker and isAdult. Each of these is null,
	 * not false, until set.
	 */
	private Boolean isPermanentResident;
	private Boolean isAsylumSeeker;
	private Boolean areYouRefugee;
	private Date birthOfDate;
	private String primaryCitizensip;
	private String secondaryCitizenship;
	private String idType;
	private String idNumber;
	private String emailAddress;
	private String mobileCountryCode;
	private String mobileNumber;
	private String alternateMobileCountryCode;
	private String alternateMobileNo;
	private String correspondenceLanguage;
	private Long academyLocationId;
	private Boolean isAdult;
	private String gender;
	private String idNumberSecond;
	private String country;
	private Long enquiryStudentDetailId;
	private Long enquiryId;
}
