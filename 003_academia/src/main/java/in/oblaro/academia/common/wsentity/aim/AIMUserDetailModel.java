/*
 * Carries one user's profile for AIM: name parts, short name, contact details, date of birth,
 * blood group, an external reference, the academy location with its start date, and gender,
 * salutation, nationality and religion as name-value pairs. Every value is a boxed type, enum or
 * reference and starts unset, so any may arrive null. Only the academy-location start date and the
 * date of birth are read from JSON through DateDeserializer; everything else uses the mapper's
 * defaults.
 */
package in.oblaro.academia.common.wsentity.aim;

import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class AIMUserDetailModel {

	/**
	 * Boxed Boolean read through getStatus; it is null, not false, until set, so unboxing it in a
	 * condition needs a null check.
	 */
	private Boolean status;

	private String firstName;

	private String middleName;

	private String lastName;

	/**
	 * The location comes as a name-value pair while its start date sits in its own field; they are
	 * set separately and nothing ties them together.
	 */
	private WSNameValue academyLocation;

	private Date academyLocationStartDate;

	private Long id;

	private WSNameValue gender;

	private WSNameValue salutation;

	private WSNameValue nationality;

	private WSNameValue religion;

	private String shortName;

	private String emailId;

	/**
	 * Country code and number are separate strings; nothing joins or validates them here.
	 */
	private String mobileCountryCode;

	private String mobileNumber;

	private Date dateOfBirth;

	/**
	 * Enum field: with Jackson's default settings a JSON string must match a BloodGroup constant
	 * name exactly or reading fails.
	 */
	private BloodGroup bloodGroup;

	private String externalSystemReference1;

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public Date getAcademyLocationStartDate() {
		return academyLocationStartDate;
	}

	/**
	 * The annotation is on the setter only, so the custom deserializer affects reading JSON;
	 * writing goes through the getter with the mapper's default Date handling. setDateOfBirth
	 * works the same way.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setAcademyLocationStartDate(Date academyLocationStartDate) {
		this.academyLocationStartDate = academyLocationStartDate;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public WSNameValue getGender() {
		return gender;
	}

	public void setGender(WSNameValue gender) {
		this.gender = gender;
	}

	public WSNameValue getSalutation() {
		return salutation;
	}

	public void setSalutation(WSNameValue salutation) {
		this.salutation = salutation;
	}

	public WSNameValue getNationality() {
		return nationality;
	}

	public void setNationality(WSNameValue nationality) {
		this.nationality = nationality;
	}

	public WSNameValue getReligion() {
		return religion;
	}

	public void setReligion(WSNameValue religion) {
		this.religion = religion;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getMobileCountryCode() {
		return mobileCountryCode;
	}

	public void setMobileCountryCode(String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public Date getDateOfBirth() {
		return dateOfBirth;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateOfBirth(Date dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public BloodGroup getBloodGroup() {
		return bloodGroup;
	}

	public void setBloodGroup(BloodGroup bloodGroup) {
		this.bloodGroup = bloodGroup;
	}

	public String getExternalSystemReference1() {
		return externalSystemReference1;
	}

	public void setExternalSystemReference1(String externalSystemReference1) {
		this.externalSystemReference1 = externalSystemReference1;
	}
}
