/*
 * Collects the values for a student's confirmation form as a Lombok bean with no logic. They cover
 * programme, section, semester, roll number, term and intake year, a name/value list per semester,
 * personal data, address and several phone numbers with country codes.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;


import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentConfirmationFormDetailModel {

	private String parentMobileNumber;
	private String studentRegistrationNumber;
	private String progrmme;
	private String section;
	private String semester;
	private String rollNumber;
	private String academicTerm;
	private String intakYear;
	/**
	 * semesterWiseSgpaCgpa is a list of name/value entries and stays null unless set, so check it
	 * before iterating.
	 */
	private List<NameValueModel> semesterWiseSgpaCgpa;
	private String firstName;
	private String middleName;
	private String lastName;
	private String maritalStatus;
	private String gender;
	private String category;
	private String castCategory;
	/**
	 * java.util.Date is mutable, and Lombok's getter returns the stored instance itself. Changing
	 * the returned Date therefore changes this model's birthDate.
	 */
	private Date birthDate;
	private String birthPlace;
	private String nationality;
	private String applicationCode;
	private String mobileNumber;
	private String printName;
	private String permanentAddress;
	private String phoneNo;
	private String emailId;
	private String phoneAreaCode;
	private String alternateNumber;
	private String alternateMobileCountryCode;
	private String mobileCountryCode;
	private String religion;
	private String city;
	private String state;
	private String country;
	private String phoneCountryCode;
	private String pincode;
	private String bloodGroup;
}
