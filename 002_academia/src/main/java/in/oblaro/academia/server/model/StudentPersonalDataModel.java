/*
 * Holds a student's personal profile: names, phone and email contacts, bank account details,
 * physical characteristics, background and advisor. Several facts appear twice, once as a Long id
 * and once as display text. Nothing in the class keeps each pair consistent, so setting one leaves
 * the other unchanged.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.enumeration.Color;
import in.oblaro.academia.common.enumeration.ExamCenterVenueEnum;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.MaritalStatusCSM;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentPersonalDataModel {

	private String firstName;
	private String middleName;
	private String lastName;
	private String shortName;
	private String printName;
	private String externalSysRefOne;
	private String externalSysRefTwo;
	private String externalSysRefThree;
	private String phoneNo;
	private String mobileNo;
	private String phoneAreaCode;
	private String phoneCountryCode;
	private String mobileCountryCode;
	private String emailId;
	private String alternateEmailId;
	private String category;
	private String accountingKey;
	/**
	 * Height and weight are free text, so their units and number format are whatever the source
	 * supplied.
	 */
	private String height;
	private String weight;
	private String bankName;
	private String branchName;
	private String accountNo;
	private String ifscCode;
	private String beneficiaryName;
	private String accountType;
	private Long personId;
	/**
	 * The salutation is held as an id here and as text in salutation below. The same id and text
	 * pairing recurs for country, nationality, religion, caste category and account type.
	 */
	private Long salutationId;
	private String salutation;
	private String boardNumber;
	/**
	 * Gender is held both as the GenderCSM entity here and as the Gender enum at the end of the
	 * class; the two fields are independent.
	 */
	private GenderCSM genderCSM;
	private Date dateOfBirth;
	private String country;
	private Long countryId;
	private String nationality;
	private Long nationalityId;
	private String nationalID;
	private String academicBankCredits;
	private String naadStudent;
	private String coaStudent;
	private String alternateMobileCountryCode;
	private String alternateMobileNo;
	private BloodGroup bloodGroup;
	private ExamCenterVenueEnum examCenterVenue;
	private MaritalStatusCSM marritalStatus;
	private String religion;
	private Long religionId;
	private String castCategory;
	private Long casteCategoryId;
	/**
	 * Boxed, so an unknown income is null rather than zero; unboxing that null for arithmetic
	 * throws NullPointerException.
	 */
	private Double familyIncome;
	private Long accountTypeId;
	private Color eyeColor;
	private Color hairColor;
	private Date physicalCharacteristicsUpdateDate;
	private Long advisorId;
	private String advisorName;
	private String newPassword;
	private String placeOfBirth;
	private Gender gender;
}
