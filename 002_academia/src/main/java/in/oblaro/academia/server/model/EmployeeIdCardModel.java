/*
 * Collects everything printed on an employee identity card: names and codes, personal details,
 * contact numbers, home and work addresses, location contact and logo data, department and
 * designation, photo and signature, and validity and exit dates.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.enumeration.DepartmentType;
import in.oblaro.academia.common.enumeration.MaritalStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EmployeeIdCardModel {

	private String holdersSign;
	private String examPassed;
	private String employeeName;
	private String workAddress;
	private String webSiteUrl;
	private String workContact;
	private String orgPhoneNo;
	private String academyLocationPrimaryEmail;
	private String alPhoneNo;
	/**
	 * A text date, kept apart from the birthDate Date below; neither is derived from the other
	 * here.
	 */
	private String dateOfBrith;
	private String spouseName;
	private String idNumber;
	private String photoUrl;
	private String academyLocationLogoUrl;
	private String mobileCountryCode;
	private String mobileNumber;
	private String alternateMobileCountryCode;
	private String alternateMobileNo;
	private String alAddressText;
	private String alPhoneAreaCode;
	private String salutation;
	private String employeeId;
	private String homeAddress;
	private String contactDetails;
	private String residentialAddress;
	/**
	 * A Long, unlike emergencyContactNumber which is a String, so a leading zero or plus sign
	 * cannot be stored in this field.
	 */
	private Long emergencyContactNumberTwo;
	private String academyLocationContactNumber;
	private String academyLocationEmail;
	/**
	 * Text here, while bloodGroups below holds a BloodGroup enum constant; both are set
	 * separately.
	 */
	private String bloodGroup;
	private String emergencyContactNumber;
	private String academyLocationAddress;
	private String alPhyAddressText;
	private Long academyLocationAddressId;
	private Long addressId;
	private String alCity;
	private String alPhoneCountryCode;
	private String alPincode;
	/**
	 * Despite the email wording, this field is a Long.
	 */
	private Long alPrimaryeEmailId;
	private String alWebsiteURL;
	private Date birthDate;
	private BloodGroup bloodGroups;
	private String emailId;
	private String gender;
	private Date joiningDate;
	private MaritalStatus maritalStatus;
	private String nationalID;
	private Long personId;
	private String phoneAreaCode;
	private String phoneNumber;
	private Long userId;
	/**
	 * A text date alongside the joiningDate Date; both are filled independently.
	 */
	private String dateOfJoining;
	private String educationHistory;
	private Date validUpTo;
	private Long locationId;
	private String designationName;
	private String departmentName;
	private String academyLocationName;
	private String lastName;
	private String nationality;
	private String firstName;
	private String middleName;
	private String employeeCode;
	private String fatherName;
	private Date exitDate;
	private String status;
	private String externalSysRefOne;
	private String externalSysRefTwo;
	private String cellCountryCode;
	private String printNameOtherLanguage;
	/**
	 * Lombok upper-cases only the first letter, giving getALCell and setALCell; the next two
	 * fields follow the same rule.
	 */
	private Long aLCell;
	private String aLCountry;
	private String aLcountryRegion;
	private String academyLocName;
	/**
	 * A DepartmentType enum constant, while departmentName above is text.
	 */
	private DepartmentType deptTypeCode;
	private String employeeShortName;
}
