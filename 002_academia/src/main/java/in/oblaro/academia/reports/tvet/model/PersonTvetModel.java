/*
 * Carries the values of one person record as plain text between the code that fills it and the
 * code that reads it. Every field is a public String with a matching getter and setter, so a value
 * can be set either directly or through the accessor, and both reach the same field. The class has
 * no constructor of its own, no checks, no defaults and no derived values. A new instance starts
 * with every field null, and any width, padding or date formatting must already be done by the
 * caller. Nothing here fixes an order of calls: each setter replaces only its own field.
 */
package in.oblaro.academia.reports.tvet.model;

/**
 * Holds one Person row as strings, each already padded or cut to its width, with public fields
 * and matching accessors. Property names follow the report service that fills it.
 */
public class PersonTvetModel {

	/**
	 * Public, like every field below, so a direct write skips the setter; a check added to a
	 * setter would not cover writers that assign the field itself.
	 */
	public String nationalId;
	public String personAlternateId;
	public String alternateIdTypeId;
	public String equityCode;
	public String nationalityCode;
	public String homeLanguageCode;
	public String genderCode;
	public String citizenResidentStatusCode;
	/**
	 * filler01 is a String like the rest; nothing in this class gives it a value, so it stays null
	 * until a caller sets it.
	 */
	public String filler01;
	public String disabilityStatusCode;
	public String personLastName;
	public String personFirstName;
	public String personMiddleName;
	public String personTitle;
	/**
	 * The birth date is held as text, not as a date type, so its format is whatever the caller
	 * wrote; nothing here parses or checks it.
	 */
	public String personBirthDate;
	/**
	 * Home and postal addresses are each three separate lines; this class never joins, splits or
	 * trims them.
	 */
	public String personHomeAddress1;
	public String personHomeAddress2;
	public String personHomeAddress3;
	public String personPostalAddress1;
	public String personPostalAddress2;
	public String personPostalAddress3;
	/**
	 * The two postcode properties are spelled differently (personHomeAddrPostalCode and
	 * personPostalAddrPostCode), so code that maps by property name must use each spelling exactly
	 * as it stands.
	 */
	public String personHomeAddrPostalCode;
	public String personPostalAddrPostCode;
	public String personPhoneNumber;
	public String personCellPhoneNumber;
	public String personFaxNumber;
	public String personEmailAddress;
	public String provinceCode;
	public String providerCode;
	/**
	 * Spelled providerETQEId here, while ProviderTvetModel spells it providerEtqeId; a
	 * case-sensitive, name-based copy between the two classes will not pair these fields and must
	 * map them by hand.
	 */
	public String providerETQEId;
	/**
	 * personPreviousLastname has a lower-case n, unlike personLastName above, and its accessors
	 * keep that spelling, so the two property names differ in case as well as prefix.
	 */
	public String personPreviousLastname;
	public String personPreviousAlternateId;
	public String personPreviousAlternateIdTypeId;
	public String personPreviousProviderCode;
	public String personPreviousProviderETQEId;
	/**
	 * The six rating fields that follow are separate Strings with no shared type, range or
	 * allowed-value check; any value the caller sets is kept as is.
	 */
	public String seeingRatingId;
	public String hearingRatingId;
	public String walkingRatingId;
	public String rememberingRatingId;
	public String communicatingRatingId;
	public String selfCareRatingId;
	/**
	 * The field ends in upper-case ID and its accessors keep it (getPopiActStatusID), so under the
	 * JavaBeans naming rules the bean property is popiActStatusID.
	 */
	public String popiActStatusID;
	/**
	 * Held as text like the birth date; nothing relates it to popiActStatusID or checks it against
	 * dateStamp.
	 */
	public String popiActStatusDate;
	/**
	 * dateStamp is set by the caller like any other field; the class never fills it with the
	 * current time.
	 */
	public String dateStamp;

	/**
	 * Each getter returns its field as stored, or null if it was never set, and each setter
	 * overwrites the field with no trim or check; every pair below follows this pattern.
	 */
	public String getNationalId() {
		return nationalId;
	}

	public void setNationalId(String nationalId) {
		this.nationalId = nationalId;
	}

	public String getPersonAlternateId() {
		return personAlternateId;
	}

	public void setPersonAlternateId(String personAlternateId) {
		this.personAlternateId = personAlternateId;
	}

	public String getAlternateIdTypeId() {
		return alternateIdTypeId;
	}

	public void setAlternateIdTypeId(String alternateIdTypeId) {
		this.alternateIdTypeId = alternateIdTypeId;
	}

	public String getEquityCode() {
		return equityCode;
	}

	public void setEquityCode(String equityCode) {
		this.equityCode = equityCode;
	}

	public String getNationalityCode() {
		return nationalityCode;
	}

	public void setNationalityCode(String nationalityCode) {
		this.nationalityCode = nationalityCode;
	}

	public String getHomeLanguageCode() {
		return homeLanguageCode;
	}

	public void setHomeLanguageCode(String homeLanguageCode) {
		this.homeLanguageCode = homeLanguageCode;
	}

	public String getGenderCode() {
		return genderCode;
	}

	public void setGenderCode(String genderCode) {
		this.genderCode = genderCode;
	}

	public String getCitizenResidentStatusCode() {
		return citizenResidentStatusCode;
	}

	public void setCitizenResidentStatusCode(String citizenResidentStatusCode) {
		this.citizenResidentStatusCode = citizenResidentStatusCode;
	}

	public String getFiller01() {
		return filler01;
	}

	public void setFiller01(String filler01) {
		this.filler01 = filler01;
	}

	public String getDisabilityStatusCode() {
		return disabilityStatusCode;
	}

	public void setDisabilityStatusCode(String disabilityStatusCode) {
		this.disabilityStatusCode = disabilityStatusCode;
	}

	public String getPersonLastName() {
		return personLastName;
	}

	public void setPersonLastName(String personLastName) {
		this.personLastName = personLastName;
	}

	public String getPersonFirstName() {
		return personFirstName;
	}

	public void setPersonFirstName(String personFirstName) {
		this.personFirstName = personFirstName;
	}

	public String getPersonMiddleName() {
		return personMiddleName;
	}

	public void setPersonMiddleName(String personMiddleName) {
		this.personMiddleName = personMiddleName;
	}

	public String getPersonTitle() {
		return personTitle;
	}

	public void setPersonTitle(String personTitle) {
		this.personTitle = personTitle;
	}

	public String getPersonBirthDate() {
		return personBirthDate;
	}

	public void setPersonBirthDate(String personBirthDate) {
		this.personBirthDate = personBirthDate;
	}

	/**
	 * Returns only the first home address line; callers that need the full address read all three
	 * getters and combine them themselves.
	 */
	public String getPersonHomeAddress1() {
		return personHomeAddress1;
	}

	public void setPersonHomeAddress1(String personHomeAddress1) {
		this.personHomeAddress1 = personHomeAddress1;
	}

	public String getPersonHomeAddress2() {
		return personHomeAddress2;
	}

	public void setPersonHomeAddress2(String personHomeAddress2) {
		this.personHomeAddress2 = personHomeAddress2;
	}

	public String getPersonHomeAddress3() {
		return personHomeAddress3;
	}

	public void setPersonHomeAddress3(String personHomeAddress3) {
		this.personHomeAddress3 = personHomeAddress3;
	}

	public String getPersonPostalAddress1() {
		return personPostalAddress1;
	}

	public void setPersonPostalAddress1(String personPostalAddress1) {
		this.personPostalAddress1 = personPostalAddress1;
	}

	public String getPersonPostalAddress2() {
		return personPostalAddress2;
	}

	public void setPersonPostalAddress2(String personPostalAddress2) {
		this.personPostalAddress2 = personPostalAddress2;
	}

	public String getPersonPostalAddress3() {
		return personPostalAddress3;
	}

	public void setPersonPostalAddress3(String personPostalAddress3) {
		this.personPostalAddress3 = personPostalAddress3;
	}

	public String getPersonHomeAddrPostalCode() {
		return personHomeAddrPostalCode;
	}

	public void setPersonHomeAddrPostalCode(String personHomeAddrPostalCode) {
		this.personHomeAddrPostalCode = personHomeAddrPostalCode;
	}

	public String getPersonPostalAddrPostCode() {
		return personPostalAddrPostCode;
	}

	public void setPersonPostalAddrPostCode(String personPostalAddrPostCode) {
		this.personPostalAddrPostCode = personPostalAddrPostCode;
	}

	public String getPersonPhoneNumber() {
		return personPhoneNumber;
	}

	public void setPersonPhoneNumber(String personPhoneNumber) {
		this.personPhoneNumber = personPhoneNumber;
	}

	public String getPersonCellPhoneNumber() {
		return personCellPhoneNumber;
	}

	public void setPersonCellPhoneNumber(String personCellPhoneNumber) {
		this.personCellPhoneNumber = personCellPhoneNumber;
	}

	public String getPersonFaxNumber() {
		return personFaxNumber;
	}

	public void setPersonFaxNumber(String personFaxNumber) {
		this.personFaxNumber = personFaxNumber;
	}

	public String getPersonEmailAddress() {
		return personEmailAddress;
	}

	public void setPersonEmailAddress(String personEmailAddress) {
		this.personEmailAddress = personEmailAddress;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getProviderCode() {
		return providerCode;
	}

	public void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}

	public String getProviderETQEId() {
		return providerETQEId;
	}

	public void setProviderETQEId(String providerETQEId) {
		this.providerETQEId = providerETQEId;
	}

	/**
	 * The getter keeps the field's lower-case n, so renaming either one alone would split the bean
	 * property in two for name-based mappers.
	 */
	public String getPersonPreviousLastname() {
		return personPreviousLastname;
	}

	public void setPersonPreviousLastname(String personPreviousLastname) {
		this.personPreviousLastname = personPreviousLastname;
	}

	public String getPersonPreviousAlternateId() {
		return personPreviousAlternateId;
	}

	public void setPersonPreviousAlternateId(String personPreviousAlternateId) {
		this.personPreviousAlternateId = personPreviousAlternateId;
	}

	public String getPersonPreviousAlternateIdTypeId() {
		return personPreviousAlternateIdTypeId;
	}

	public void setPersonPreviousAlternateIdTypeId(String personPreviousAlternateIdTypeId) {
		this.personPreviousAlternateIdTypeId = personPreviousAlternateIdTypeId;
	}

	public String getPersonPreviousProviderCode() {
		return personPreviousProviderCode;
	}

	public void setPersonPreviousProviderCode(String personPreviousProviderCode) {
		this.personPreviousProviderCode = personPreviousProviderCode;
	}

	public String getPersonPreviousProviderETQEId() {
		return personPreviousProviderETQEId;
	}

	public void setPersonPreviousProviderETQEId(String personPreviousProviderETQEId) {
		this.personPreviousProviderETQEId = personPreviousProviderETQEId;
	}

	public String getSeeingRatingId() {
		return seeingRatingId;
	}

	public void setSeeingRatingId(String seeingRatingId) {
		this.seeingRatingId = seeingRatingId;
	}

	public String getHearingRatingId() {
		return hearingRatingId;
	}

	public void setHearingRatingId(String hearingRatingId) {
		this.hearingRatingId = hearingRatingId;
	}

	public String getWalkingRatingId() {
		return walkingRatingId;
	}

	public void setWalkingRatingId(String walkingRatingId) {
		this.walkingRatingId = walkingRatingId;
	}

	public String getRememberingRatingId() {
		return rememberingRatingId;
	}

	public void setRememberingRatingId(String rememberingRatingId) {
		this.rememberingRatingId = rememberingRatingId;
	}

	public String getCommunicatingRatingId() {
		return communicatingRatingId;
	}

	public void setCommunicatingRatingId(String communicatingRatingId) {
		this.communicatingRatingId = communicatingRatingId;
	}

	public String getSelfCareRatingId() {
		return selfCareRatingId;
	}

	public void setSelfCareRatingId(String selfCareRatingId) {
		this.selfCareRatingId = selfCareRatingId;
	}

	/**
	 * Upper-case ID in the getter name matches the field, so reflection-based tools see the
	 * property popiActStatusID.
	 */
	public String getPopiActStatusID() {
		return popiActStatusID;
	}

	public void setPopiActStatusID(String popiActStatusID) {
		this.popiActStatusID = popiActStatusID;
	}

	public String getPopiActStatusDate() {
		return popiActStatusDate;
	}

	public void setPopiActStatusDate(String popiActStatusDate) {
		this.popiActStatusDate = popiActStatusDate;
	}

	/**
	 * Returns the stamp exactly as supplied; nothing here compares it with the other date fields.
	 */
	public String getDateStamp() {
		return dateStamp;
	}

	public void setDateStamp(String dateStamp) {
		this.dateStamp = dateStamp;
	}
}
