/*
 * Carries an applicant update event: the five event header strings, identifier and disability
 * lists, and personal, contact, title, gender and nationality details. Several facts appear twice
 * in different forms. For example, dateOfBirth is text beside birthDate as a Date, and
 * wheelchairUser is text beside isWheelChairRequired as a Boolean. Nothing here keeps each pair in
 * step. Only dateOfExpiry and birthDate are parsed, through DateDeserializer on their setters.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSBaseEntity;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSApplicantUpdateEventDetail extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The five event header fields are declared again here, not inherited, with the same names and
	 * types as in the other event classes.
	 */
	private String eventID;

	private String eventType;

	private String eventUserSource;

	private String eventTime;

	private String eventTrigger;

	/**
	 * identifiers is a list of WSIdentifire, while identifierType and identifier below hold one
	 * more pair as separate strings; neither form is derived from the other.
	 */
	private List<WSIdentifire> identifiers;

	/**
	 * The element type is WSUpdateStudentDisability; the list is stored as given, without copying.
	 */
	private List<WSUpdateStudentDisability> disabilities;

	private String wheelchairUser;

	/**
	 * dateOfBirth is the string form; the Date form is birthDate further down.
	 */
	private String dateOfBirth;

	private String identifierType;

	private String identifier;

	/**
	 * dateOfExpiry is a Date while most dates here are strings; the annotation on its setter
	 * decides how it is read from JSON.
	 */
	private Date dateOfExpiry;

	/**
	 * isWheelChairRequired is a Boolean wrapper, so null stays distinct from false.
	 */
	private Boolean isWheelChairRequired;

	private Date birthDate;

	/**
	 * externalReference1 and applicantID are free-text ids with no format check here.
	 */
	private String externalReference1;

	private String applicantID;

	private String firstName;

	private String lastName;

	private String preferredName;

	/**
	 * printName is held apart from firstName, lastName and preferredName and is not composed from
	 * them here.
	 */
	private String printName;

	private String emailAddressPrimary;

	private String emailAddressAlternate;

	/**
	 * The country code field is named mobileNumberCountryCode here but mobileCountryCode in
	 * WSAIMServiceRequestDetail, so copying by property name will not carry it between the two
	 * classes.
	 */
	private String mobileNumberCountryCode;

	private String mobileNumber;

	private String correspondenceLanguage;

	/**
	 * Title, gender and nationality each come as a code plus Eng and Afr names. The names are
	 * stored as given and are not looked up from the code.
	 */
	private String titleCode;

	private String titleNameEng;

	private String titleNameAfr;

	private String genderCode;

	private String genderNameEng;

	private String genderNameAfr;

	private String nationalityCode;

	private String nationalityNameEng;

	private String nationalityNameAfr;

	/**
	 * homeLanguage and correspondenceLanguage are separate strings; neither defaults to the other.
	 */
	private String homeLanguage;

	public String getEventID() {
		return eventID;
	}

	public void setEventID(String eventID) {
		this.eventID = eventID;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getEventUserSource() {
		return eventUserSource;
	}

	public void setEventUserSource(String eventUserSource) {
		this.eventUserSource = eventUserSource;
	}

	public String getEventTime() {
		return eventTime;
	}

	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}

	public String getEventTrigger() {
		return eventTrigger;
	}

	public void setEventTrigger(String eventTrigger) {
		this.eventTrigger = eventTrigger;
	}

	public List<WSIdentifire> getIdentifiers() {
		return identifiers;
	}

	public void setIdentifiers(List<WSIdentifire> identifiers) {
		this.identifiers = identifiers;
	}

	public List<WSUpdateStudentDisability> getDisabilities() {
		return disabilities;
	}

	public void setDisabilities(List<WSUpdateStudentDisability> disabilities) {
		this.disabilities = disabilities;
	}

	public String getWheelchairUser() {
		return wheelchairUser;
	}

	public void setWheelchairUser(String wheelchairUser) {
		this.wheelchairUser = wheelchairUser;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getIdentifierType() {
		return identifierType;
	}

	public void setIdentifierType(String identifierType) {
		this.identifierType = identifierType;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public Date getDateOfExpiry() {
		return dateOfExpiry;
	}

	/**
	 * Jackson 1.x uses DateDeserializer for this setter's JSON input. The getter returns the
	 * stored Date object itself, so changes a caller makes to it alter this record.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateOfExpiry(Date dateOfExpiry) {
		this.dateOfExpiry = dateOfExpiry;
	}

	public Boolean getIsWheelChairRequired() {
		return isWheelChairRequired;
	}

	public void setIsWheelChairRequired(Boolean isWheelChairRequired) {
		this.isWheelChairRequired = isWheelChairRequired;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	/**
	 * Uses the same deserializer as dateOfExpiry. birthDate has no link in code to the dateOfBirth
	 * string, so setting one leaves the other unchanged.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public String getExternalReference1() {
		return externalReference1;
	}

	public void setExternalReference1(String externalReference1) {
		this.externalReference1 = externalReference1;
	}

	public String getApplicantID() {
		return applicantID;
	}

	public void setApplicantID(String applicantID) {
		this.applicantID = applicantID;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getPreferredName() {
		return preferredName;
	}

	public void setPreferredName(String preferredName) {
		this.preferredName = preferredName;
	}

	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}

	public String getEmailAddressPrimary() {
		return emailAddressPrimary;
	}

	public void setEmailAddressPrimary(String emailAddressPrimary) {
		this.emailAddressPrimary = emailAddressPrimary;
	}

	public String getEmailAddressAlternate() {
		return emailAddressAlternate;
	}

	public void setEmailAddressAlternate(String emailAddressAlternate) {
		this.emailAddressAlternate = emailAddressAlternate;
	}

	public String getMobileNumberCountryCode() {
		return mobileNumberCountryCode;
	}

	public void setMobileNumberCountryCode(String mobileNumberCountryCode) {
		this.mobileNumberCountryCode = mobileNumberCountryCode;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getCorrespondenceLanguage() {
		return correspondenceLanguage;
	}

	public void setCorrespondenceLanguage(String correspondenceLanguage) {
		this.correspondenceLanguage = correspondenceLanguage;
	}

	public String getTitleCode() {
		return titleCode;
	}

	public void setTitleCode(String titleCode) {
		this.titleCode = titleCode;
	}

	public String getTitleNameEng() {
		return titleNameEng;
	}

	public void setTitleNameEng(String titleNameEng) {
		this.titleNameEng = titleNameEng;
	}

	public String getTitleNameAfr() {
		return titleNameAfr;
	}

	public void setTitleNameAfr(String titleNameAfr) {
		this.titleNameAfr = titleNameAfr;
	}

	public String getGenderCode() {
		return genderCode;
	}

	public void setGenderCode(String genderCode) {
		this.genderCode = genderCode;
	}

	public String getGenderNameEng() {
		return genderNameEng;
	}

	public void setGenderNameEng(String genderNameEng) {
		this.genderNameEng = genderNameEng;
	}

	public String getGenderNameAfr() {
		return genderNameAfr;
	}

	public void setGenderNameAfr(String genderNameAfr) {
		this.genderNameAfr = genderNameAfr;
	}

	public String getNationalityCode() {
		return nationalityCode;
	}

	public void setNationalityCode(String nationalityCode) {
		this.nationalityCode = nationalityCode;
	}

	public String getNationalityNameEng() {
		return nationalityNameEng;
	}

	public void setNationalityNameEng(String nationalityNameEng) {
		this.nationalityNameEng = nationalityNameEng;
	}

	public String getNationalityNameAfr() {
		return nationalityNameAfr;
	}

	public void setNationalityNameAfr(String nationalityNameAfr) {
		this.nationalityNameAfr = nationalityNameAfr;
	}

	public String getHomeLanguage() {
		return homeLanguage;
	}

	public void setHomeLanguage(String homeLanguage) {
		this.homeLanguage = homeLanguage;
	}
}
