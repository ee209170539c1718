/*
 * Maps one row of the zoho_lead table: a person's name, birth, contact, address, passport,
 * application, English-test, interview and qualification answers, plus recordProcessed and
 * errorLog. The class holds no logic. Every value is read and written only through its plain
 * getter and setter, so any code that fills or checks a lead works on these values directly.
 * Dates, yes/no answers and scores stay as text, so no format is checked or converted here. No id
 * field is declared in this class, so the row's id is inherited.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Binds the generator name "generator" to zoho_lead_seq for this entity, so any id generated under
 * that name for this table comes from its own sequence.
 */
@Entity
@Table(name = "zoho_lead")
@SequenceGenerator(name = "generator", sequenceName = "zoho_lead_seq")
public class ZohoLead extends BaseEntity {

	/**
	 * Static, so it is not persisted. Changing it makes objects serialized under the old value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Both identifiers are kept as text, so they must be compared with equals, and leading zeros
	 * or letters survive unchanged.
	 */
	private String leadNo;
	private String leadRecordId;
	private String whenWouldLikeToStartStudy;
	/**
	 * The full name is stored apart from its parts. Nothing here builds leadName from firstName,
	 * middleName and lastName, so keeping them consistent is up to the caller.
	 */
	private String leadName;
	private String firstName;
	private String middleName;
	private String lastName;
	private String interestedIn;
	/**
	 * Kept as the text received. Sorting or comparing these values therefore follows string order,
	 * not calendar order: a value starting with 9 sorts after one starting with 10.
	 */
	private String dateOfBirth;
	private String gender;
	private String nationality;
	private String countryOfBirth;
	private String preferredCampusLocation;
	private String email;
	private String disability;
	private String ifOtherPleaseGiveDetails;
	private String houseFlatNumber;
	private String street;
	private String city;
	private String zipCode;
	private String countryOfResidence;
	private String mobile;
	private String emergencyContact;
	/**
	 * A Boolean wrapper, so it can be null as well as true or false. Unboxing a null value into a
	 * boolean throws NullPointerException.
	 */
	private Boolean directApplicant;
	private String leadSource;
	private String leadChannel;
	private String agencySName;
	private String owner;
	private String passportIDNumber;
	private String passportIDExpiryDate;
	private String emiratesID;
	/**
	 * Unlike directApplicant, this yes/no style answer is a String, as are transferredToUnit4 and
	 * exempted, so their values are whatever text was set.
	 */
	private String uaeVisaRequired;
	private String typeOfApplication;
	private String transferredToUnit4;
	private String unconditionalOfferSentDate;
	private String pleaseChooseAfterReadingInfo;
	private String entryRouteForHNCHNDApplicantsOnly;
	private String exempted;
	private String englishLanguageTest;
	/**
	 * Both date and dateTime are plain text with generic names. Their meaning comes only from the
	 * code that fills them.
	 */
	private String date;
	private String overall1;
	private Boolean englishTestSubmitted;
	private String dateTime;
	private String englishProficiency;
	private String motivation;
	private String commentsByInterviewer;
	private String decisionByInterviewer;
	private String highestQualification;
	private String schoolCollegeUniversity;
	private String qualificationTitle;
	private String courseFinishDate;
	/**
	 * scoresAchieved and scoresAchieved1 are independent values, and neither is derived from the
	 * other.
	 */
	private String scoresAchieved;
	private String scoresAchieved1;
	private String countryOfHighestQualification;
	private String salutation;
	/**
	 * cellCountrycode is a separate value from countryCode. Its getter and setter keep the
	 * lowercase c, so any lookup by property name must spell it cellCountrycode.
	 */
	private String countryCode;
	private String cellCountrycode;
	/**
	 * Three states are possible: null, false and true. In SQL, a filter such as recordProcessed =
	 * false does not match rows where the column is NULL.
	 */
	private Boolean recordProcessed;
	/**
	 * The validation message (every missing or invalid field of the lead), kept as text: it
	 * outgrows a 255-character column.
	 */
	private String errorLog;

	/**
	 * Getters for most fields come first, and their setters follow in the same order. The pairs
	 * for recordProcessed, englishLanguageTest, date, dateTime, englishTestSubmitted,
	 * cellCountrycode and errorLog sit together near the end of the class instead.
	 */
	public String getLeadNo() {
		return leadNo;
	}

	public String getLeadRecordId() {
		return leadRecordId;
	}

	public String getWhenWouldLikeToStartStudy() {
		return whenWouldLikeToStartStudy;
	}

	public String getLeadName() {
		return leadName;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getInterestedIn() {
		return interestedIn;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public String getGender() {
		return gender;
	}

	public String getNationality() {
		return nationality;
	}

	public String getCountryOfBirth() {
		return countryOfBirth;
	}

	public String getPreferredCampusLocation() {
		return preferredCampusLocation;
	}

	public String getEmail() {
		return email;
	}

	public String getDisability() {
		return disability;
	}

	public String getIfOtherPleaseGiveDetails() {
		return ifOtherPleaseGiveDetails;
	}

	public String getHouseFlatNumber() {
		return houseFlatNumber;
	}

	public String getStreet() {
		return street;
	}

	public String getCity() {
		return city;
	}

	public String getZipCode() {
		return zipCode;
	}

	public String getCountryOfResidence() {
		return countryOfResidence;
	}

	public String getMobile() {
		return mobile;
	}

	public String getEmergencyContact() {
		return emergencyContact;
	}

	/**
	 * Returns the wrapper as stored, possibly null, so a caller testing it in a condition must
	 * handle null first.
	 */
	public Boolean getDirectApplicant() {
		return directApplicant;
	}

	public String getLeadSource() {
		return leadSource;
	}

	public String getLeadChannel() {
		return leadChannel;
	}

	public String getAgencySName() {
		return agencySName;
	}

	public String getOwner() {
		return owner;
	}

	public String getPassportIDNumber() {
		return passportIDNumber;
	}

	public String getPassportIDExpiryDate() {
		return passportIDExpiryDate;
	}

	public String getEmiratesID() {
		return emiratesID;
	}

	public String getUaeVisaRequired() {
		return uaeVisaRequired;
	}

	public String getTypeOfApplication() {
		return typeOfApplication;
	}

	public String getTransferredToUnit4() {
		return transferredToUnit4;
	}

	public String getUnconditionalOfferSentDate() {
		return unconditionalOfferSentDate;
	}

	public String getPleaseChooseAfterReadingInfo() {
		return pleaseChooseAfterReadingInfo;
	}

	public String getEntryRouteForHNCHNDApplicantsOnly() {
		return entryRouteForHNCHNDApplicantsOnly;
	}

	public String getExempted() {
		return exempted;
	}

	public String getOverall1() {
		return overall1;
	}

	public String getEnglishProficiency() {
		return englishProficiency;
	}

	public String getMotivation() {
		return motivation;
	}

	public String getCommentsByInterviewer() {
		return commentsByInterviewer;
	}

	public String getDecisionByInterviewer() {
		return decisionByInterviewer;
	}

	public String getHighestQualification() {
		return highestQualification;
	}

	public String getSchoolCollegeUniversity() {
		return schoolCollegeUniversity;
	}

	public String getQualificationTitle() {
		return qualificationTitle;
	}

	public String getCourseFinishDate() {
		return courseFinishDate;
	}

	public String getScoresAchieved() {
		return scoresAchieved;
	}

	public String getScoresAchieved1() {
		return scoresAchieved1;
	}

	public String getCountryOfHighestQualification() {
		return countryOfHighestQualification;
	}

	public String getSalutation() {
		return salutation;
	}

	public String getCountryCode() {
		return countryCode;
	}

	/**
	 * Setters store the value as given, with no trimming, validation or null check, so an empty
	 * string and null stay distinct.
	 */
	public void setLeadNo(String leadNo) {
		this.leadNo = leadNo;
	}

	public void setLeadRecordId(String leadRecordId) {
		this.leadRecordId = leadRecordId;
	}

	public void setWhenWouldLikeToStartStudy(String whenWouldLikeToStartStudy) {
		this.whenWouldLikeToStartStudy = whenWouldLikeToStartStudy;
	}

	public void setLeadName(String leadName) {
		this.leadName = leadName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setInterestedIn(String interestedIn) {
		this.interestedIn = interestedIn;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public void setCountryOfBirth(String countryOfBirth) {
		this.countryOfBirth = countryOfBirth;
	}

	public void setPreferredCampusLocation(String preferredCampusLocation) {
		this.preferredCampusLocation = preferredCampusLocation;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setDisability(String disability) {
		this.disability = disability;
	}

	public void setIfOtherPleaseGiveDetails(String ifOtherPleaseGiveDetails) {
		this.ifOtherPleaseGiveDetails = ifOtherPleaseGiveDetails;
	}

	public void setHouseFlatNumber(String houseFlatNumber) {
		this.houseFlatNumber = houseFlatNumber;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public void setCountryOfResidence(String countryOfResidence) {
		this.countryOfResidence = countryOfResidence;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setEmergencyContact(String emergencyContact) {
		this.emergencyContact = emergencyContact;
	}

	public void setDirectApplicant(Boolean directApplicant) {
		this.directApplicant = directApplicant;
	}

	public void setLeadSource(String leadSource) {
		this.leadSource = leadSource;
	}

	public void setLeadChannel(String leadChannel) {
		this.leadChannel = leadChannel;
	}

	public void setAgencySName(String agencySName) {
		this.agencySName = agencySName;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setPassportIDNumber(String passportIDNumber) {
		this.passportIDNumber = passportIDNumber;
	}

	public void setPassportIDExpiryDate(String passportIDExpiryDate) {
		this.passportIDExpiryDate = passportIDExpiryDate;
	}

	public void setEmiratesID(String emiratesID) {
		this.emiratesID = emiratesID;
	}

	public void setUaeVisaRequired(String uaeVisaRequired) {
		this.uaeVisaRequired = uaeVisaRequired;
	}

	public void setTypeOfApplication(String typeOfApplication) {
		this.typeOfApplication = typeOfApplication;
	}

	public void setTransferredToUnit4(String transferredToUnit4) {
		this.transferredToUnit4 = transferredToUnit4;
	}

	public void setUnconditionalOfferSentDate(String unconditionalOfferSentDate) {
		this.unconditionalOfferSentDate = unconditionalOfferSentDate;
	}

	public void setPleaseChooseAfterReadingInfo(String pleaseChooseAfterReadingInfo) {
		this.pleaseChooseAfterReadingInfo = pleaseChooseAfterReadingInfo;
	}

	public void setEntryRouteForHNCHNDApplicantsOnly(String entryRouteForHNCHNDApplicantsOnly) {
		this.entryRouteForHNCHNDApplicantsOnly = entryRouteForHNCHNDApplicantsOnly;
	}

	public void setExempted(String exempted) {
		this.exempted = exempted;
	}

	public void setOverall1(String overall1) {
		this.overall1 = overall1;
	}

	public void setEnglishProficiency(String englishProficiency) {
		this.englishProficiency = englishProficiency;
	}

	public void setMotivation(String motivation) {
		this.motivation = motivation;
	}

	public void setCommentsByInterviewer(String commentsByInterviewer) {
		this.commentsByInterviewer = commentsByInterviewer;
	}

	public void setDecisionByInterviewer(String decisionByInterviewer) {
		this.decisionByInterviewer = decisionByInterviewer;
	}

	public void setHighestQualification(String highestQualification) {
		this.highestQualification = highestQualification;
	}

	public void setSchoolCollegeUniversity(String schoolCollegeUniversity) {
		this.schoolCollegeUniversity = schoolCollegeUniversity;
	}

	public void setQualificationTitle(String qualificationTitle) {
		this.qualificationTitle = qualificationTitle;
	}

	public void setCourseFinishDate(String courseFinishDate) {
		this.courseFinishDate = courseFinishDate;
	}

	public void setScoresAchieved(String scoresAchieved) {
		this.scoresAchieved = scoresAchieved;
	}

	public void setScoresAchieved1(String scoresAchieved1) {
		this.scoresAchieved1 = scoresAchieved1;
	}

	public void setCountryOfHighestQualification(String countryOfHighestQualification) {
		this.countryOfHighestQualification = countryOfHighestQualification;
	}

	public void setSalutation(String salutation) {
		this.salutation = salutation;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	/**
	 * A new ZohoLead returns null here, not false, because the field has no initializer.
	 */
	public Boolean getRecordProcessed() {
		return recordProcessed;
	}

	public void setRecordProcessed(Boolean recordProcessed) {
		this.recordProcessed = recordProcessed;
	}

	public String getEnglishLanguageTest() {
		return englishLanguageTest;
	}

	public void setEnglishLanguageTest(String englishLanguageTest) {
		this.englishLanguageTest = englishLanguageTest;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public Boolean getEnglishTestSubmitted() {
		return englishTestSubmitted;
	}

	public void setEnglishTestSubmitted(Boolean englishTestSubmitted) {
		this.englishTestSubmitted = englishTestSubmitted;
	}

	public String getCellCountrycode() {
		return cellCountrycode;
	}

	public void setCellCountrycode(String cellCountrycode) {
		this.cellCountrycode = cellCountrycode;
	}

	/**
	 * The annotation sits on the getter, so it takes effect where the entity is mapped through its
	 * properties. As a Lob, the value maps to a large-object text column.
	 */
	@Lob
	public String getErrorLog() {
		return errorLog;
	}

	/**
	 * Replaces any earlier message rather than appending to it, so a caller that wants to keep
	 * earlier entries must concatenate them first.
	 */
	public void setErrorLog(String errorLog) {
		this.errorLog = errorLog;
	}

}
