/*
 * Data holder with Lombok accessors plus one derived value: setRelationShipDisplayValue() with no
 * argument copies the display value of the current relationShip. Lombok still generates the
 * one-argument setRelationShipDisplayValue(String), because the hand-written method has a
 * different parameter count, so the field can also be set directly.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.MaritalStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.MaritalStatusCSM;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ParentDetailModel {

	private String printName;
	private Double annualIncome;
	/**
	 * Setting relationShip does not refresh relationShipDisplayValue; the no-argument setter must
	 * be called afterwards, or the display value keeps its old content.
	 */
	private Relationship relationShip;
	private String firstName;
	private String middleName;
	private String lastName;
	private Integer count;
	private String phoneNo;
	private String salutation;
	private String addressTypeName;
	private Long admissionId;
	private String alternateMobileCountryCode;
	private String alternateMobileNo;
	/**
	 * annualIncomeString is independent of the Double annualIncome; nothing here formats one from
	 * the other.
	 */
	private String annualIncomeString;
	private Long applicantId;
	private Long applicationId;
	private String batchName;
	private Date birthDate;
	private String businessName;
	private String code;
	private String emailId;
	private GenderCSM genderCSM;
	private Boolean haveAccessToLearner;
	private Boolean isAlternateMobUseForCommunication;
	private Boolean isEmergencyContact;
	private Boolean isMobUseForCommunication;
	private Boolean isPhoneUseForCommunication;
	/**
	 * maritalStatusId holds a MaritalStatusCSM object, not a Long, and is separate from the
	 * MaritalStatus enum field below; genderCSM and gender are separate in the same way.
	 */
	private MaritalStatusCSM maritalStatusId;
	private String mobileCountryCode;
	private String mobileNo;
	private String name;
	private String occupation;
	private String parentDesignation;
	private Long parentUserId;
	private String periodName;
	private Long personId;
	private String phoneAreaCode;
	private String phoneCountryCode;
	private String programName;
	private Long salutationId;
	private Long studentId;
	private String vehicleLicenseNo;
	private String relationShipDisplayValue;
	private String relationShipType;
	private Long cf11Id;
	private String cf11Value;
	private String genderCSMString;
	private String proffession;
	private String designation;
	private String nationalID;
	private String salutationName;
	private String addressText;
	private String countryName;
	private String countryRegionName;
	private String cityName;
	private Gender gender;
	private MaritalStatus maritalStatus;
	private String academyLocationName;

	/**
	 * Derives relationShipDisplayValue from relationShip's display value (null when no
	 * relationship is set).
	 */
	public void setRelationShipDisplayValue() {
		this.relationShipDisplayValue = relationShip != null ? relationShip.getDisplayValue() : null;
	}
}
