/*
 * Collects the data sent when an admission is granted: person and student identifiers, an identity
 * document with its expiry, the wheelchair need, the admission and birth dates, title, languages,
 * phone and email, names, gender, race and nationality, and the faculty, campus, seat type,
 * programme and intake of the admission. Every setter stores its argument as given and every
 * getter returns it, so no field is derived from another. The three Date setters read JSON through
 * DateDeserializer, and all other fields use the binder's default handling.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSBaseEntity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSSendAdmissionGrantedEvent extends WSBaseEntity {

	/**
	 * Because this class has so many fields, keeping the version at 1 while adding or removing a
	 * field lets old serialized forms still load, with any new fields left null.
	 */
	private static final long serialVersionUID = 1L;

	private Long personId;

	private String identifierType;

	private String identifier;

	/**
	 * Unlike WSIdentifire, which keeps its expiry as text, this expiry is a Date, so incoming JSON
	 * must be in a form that DateDeserializer accepts.
	 */
	private Date dateOfExpiry;

	/**
	 * This is a Boolean wrapper, so null means the need was not given, and unboxing it while it is
	 * null throws NullPointerException.
	 */
	private Boolean isWheelChairRequired;

	private Date dateOfAdmission;

	private Date birthDate;

	/**
	 * studentID here is a String and studentId further down is a Long; bean naming treats them as
	 * two properties whose names differ only in the case of the last letter, and Jackson matches
	 * JSON keys case-sensitively by default, so each key fills only its own field.
	 */
	private String studentID;

	private String externalReference1;

	/**
	 * The title, gender, race and nationality groups each pair a code with separate Eng and Afr
	 * name fields, and setting the code never fills the names, so a sender must supply all three.
	 */
	private String titleCode;

	private String titleNameEng;

	private String titleNameAfr;

	/**
	 * correspondenceLanguage and homeLanguage are separate text fields with no link between them.
	 */
	private String correspondenceLanguage;

	/**
	 * The country code is kept apart from mobileNumber, and nothing here joins or checks the two.
	 */
	private String mobileNumberCountryCode;

	private String mobileNumber;

	private String emailAddressPrimary;

	private String emailAddressAlternate;

	/**
	 * firstName, lastName, preferredName and printName are independent, and printName is not built
	 * from the others here.
	 */
	private String firstName;

	private String lastName;

	private String preferredName;

	private String printName;

	/**
	 * Nothing here keeps this Long in step with the String studentID above, and each is read from
	 * and written to its own key.
	 */
	private Long studentId;

	private String genderCode;

	private String genderNameEng;

	private String genderNameAfr;

	private String raceCode;

	private String raceNameEng;

	private String raceNameAfr;

	private String nationalityCode;

	private String nationalityNameEng;

	private String nationalityNameAfr;

	private String homeLanguage;

	/**
	 * admissionId is text, unlike the Long ids elsewhere in this class, so any string is accepted.
	 */
	private String admissionId;

	private String facultyCode;

	private String campusCode;

	/**
	 * facultyCampusCode is a Long while the faculty and campus codes above are Strings, so a JSON
	 * value that cannot be read as a number fails binding of the whole object.
	 */
	private Long facultyCampusCode;

	private String facultyCampusNameEng;

	/**
	 * The seat type and programme fields follow the same pattern of a code plus Eng and Afr names,
	 * each stored independently.
	 */
	private String admissionSeatTypeCode;

	private String admissionSeatTypeNameEng;

	private String admissionSeatTypeNameAfr;

	private String programmeCode;

	private String programmeNameEng;

	/**
	 * programCUA sits between the Eng and Afr programme names but is its own property, and its
	 * value is not derived from the programme code.
	 */
	private String programCUA;

	private String programmeNameAfr;

	/**
	 * The intake is held as a year code, a year value and an Eng name, all as text; because the
	 * year value is a String, no numeric range is enforced.
	 */
	private String intakeIntakeYearCode;

	private String intakeIntakeYearValue;

	private String intakeNameEng;

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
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

	public Date getDateOfAdmission() {
		return dateOfAdmission;
	}

	/**
	 * As with the other two Date setters here, only JSON reading uses DateDeserializer, and output
	 * follows the mapper's default Date handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateOfAdmission(Date dateOfAdmission) {
		this.dateOfAdmission = dateOfAdmission;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	/**
	 * The birth date is bound through the same deserializer class as the other two dates, so all
	 * three accept the same input form.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public String getStudentID() {
		return studentID;
	}

	public void setStudentID(String studentID) {
		this.studentID = studentID;
	}

	public String getExternalReference1() {
		return externalReference1;
	}

	public void setExternalReference1(String externalReference1) {
		this.externalReference1 = externalReference1;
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

	public String getCorrespondenceLanguage() {
		return correspondenceLanguage;
	}

	public void setCorrespondenceLanguage(String correspondenceLanguage) {
		this.correspondenceLanguage = correspondenceLanguage;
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

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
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

	public String getRaceCode() {
		return raceCode;
	}

	public void setRaceCode(String raceCode) {
		this.raceCode = raceCode;
	}

	public String getRaceNameEng() {
		return raceNameEng;
	}

	public void setRaceNameEng(String raceNameEng) {
		this.raceNameEng = raceNameEng;
	}

	public String getRaceNameAfr() {
		return raceNameAfr;
	}

	public void setRaceNameAfr(String raceNameAfr) {
		this.raceNameAfr = raceNameAfr;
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

	public String getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(String admissionId) {
		this.admissionId = admissionId;
	}

	public String getFacultyCode() {
		return facultyCode;
	}

	public void setFacultyCode(String facultyCode) {
		this.facultyCode = facultyCode;
	}

	public String getCampusCode() {
		return campusCode;
	}

	public void setCampusCode(String campusCode) {
		this.campusCode = campusCode;
	}

	public Long getFacultyCampusCode() {
		return facultyCampusCode;
	}

	public void setFacultyCampusCode(Long facultyCampusCode) {
		this.facultyCampusCode = facultyCampusCode;
	}

	public String getFacultyCampusNameEng() {
		return facultyCampusNameEng;
	}

	public void setFacultyCampusNameEng(String facultyCampusNameEng) {
		this.facultyCampusNameEng = facultyCampusNameEng;
	}

	public String getAdmissionSeatTypeCode() {
		return admissionSeatTypeCode;
	}

	public void setAdmissionSeatTypeCode(String admissionSeatTypeCode) {
		this.admissionSeatTypeCode = admissionSeatTypeCode;
	}

	public String getAdmissionSeatTypeNameEng() {
		return admissionSeatTypeNameEng;
	}

	public void setAdmissionSeatTypeNameEng(String admissionSeatTypeNameEng) {
		this.admissionSeatTypeNameEng = admissionSeatTypeNameEng;
	}

	public String getAdmissionSeatTypeNameAfr() {
		return admissionSeatTypeNameAfr;
	}

	public void setAdmissionSeatTypeNameAfr(String admissionSeatTypeNameAfr) {
		this.admissionSeatTypeNameAfr = admissionSeatTypeNameAfr;
	}

	public String getProgrammeCode() {
		return programmeCode;
	}

	public void setProgrammeCode(String programmeCode) {
		this.programmeCode = programmeCode;
	}

	public String getProgrammeNameEng() {
		return programmeNameEng;
	}

	public void setProgrammeNameEng(String programmeNameEng) {
		this.programmeNameEng = programmeNameEng;
	}

	public String getProgramCUA() {
		return programCUA;
	}

	public void setProgramCUA(String programCUA) {
		this.programCUA = programCUA;
	}

	public String getProgrammeNameAfr() {
		return programmeNameAfr;
	}

	public void setProgrammeNameAfr(String programmeNameAfr) {
		this.programmeNameAfr = programmeNameAfr;
	}

	public String getIntakeIntakeYearCode() {
		return intakeIntakeYearCode;
	}

	public void setIntakeIntakeYearCode(String intakeIntakeYearCode) {
		this.intakeIntakeYearCode = intakeIntakeYearCode;
	}

	public String getIntakeIntakeYearValue() {
		return intakeIntakeYearValue;
	}

	public void setIntakeIntakeYearValue(String intakeIntakeYearValue) {
		this.intakeIntakeYearValue = intakeIntakeYearValue;
	}

	public String getIntakeNameEng() {
		return intakeNameEng;
	}

	/**
	 * Under the default detection of JAXB and Jackson, a new private field is not seen unless it
	 * has a getter and a setter like these pairs.
	 */
	public void setIntakeNameEng(String intakeNameEng) {
		this.intakeNameEng = intakeNameEng;
	}
}
