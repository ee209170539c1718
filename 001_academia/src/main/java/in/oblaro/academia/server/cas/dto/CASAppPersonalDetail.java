/*
 * Holds one applicant record as a plain mutable bean. Every field is a String with a getter and a
 * setter, and the class has only the implicit no-argument constructor, so every field starts null
 * and stays null until its setter runs. Nothing is parsed, trimmed, validated or converted on the
 * way in or out, so the text stays exactly as given, including leading zeros and empty strings. A
 * loader fills an instance through the setters and readers take values back through the getters.
 * No method reads another field, so the order of setter calls does not matter.
 */
package in.oblaro.academia.server.cas.dto;

/**
 * One applicant's personal details from a CAS personal-details file: the 63 '#'-separated fields of one line, as text.
 */
public class CASAppPersonalDetail {

	/**
	 * An unset field reads as null, while a field set from an empty column reads as "", so code
	 * that tests for a missing value has to check both.
	 */
	private String casNumber;
	private String firstNames;
	private String surname;
	private String title;
	/**
	 * The two identity fields are independent: nothing here requires either one to be present or
	 * stops both from being set.
	 */
	private String idNumber;
	private String passport;
	/**
	 * Kept as text with no date format enforced. Text order matches date order only for a
	 * zero-padded, year-first form: "2001-03-05" sorts before "2001-12-01" as it should, but
	 * "5/3/2001" sorts after "12/1/2001" because '5' is greater than '1'.
	 */
	private String dob;
	private String preferredEmailAddress;
	private String preferredCellNo;
	/**
	 * Area code and number are stored apart, and joining them is left to the reader. As text the
	 * area code keeps its leading zero: "011" stays "011", whereas parsing it to an int would give
	 * 11.
	 */
	private String preferredLandlineAreaCode;
	private String preferredLandlineNumber;
	/**
	 * The postal block holds four free-form lines followed by town or suburb, province, country
	 * and postal code, each stored in its own field.
	 */
	private String postalAddressLine1;
	private String postalAddressLine2;
	private String postalAddressLine3;
	private String postalAddressLine4;
	private String postalAddressTownSuburb;
	private String postalAddressProvince;
	private String postalAddressCountry;
	/**
	 * Text keeps a postal code such as "0001" intact; stored as a number it would become 1.
	 */
	private String postalAddressPostalCode;
	/**
	 * Mirrors the postal block field for field; nothing here copies one address into the other
	 * when one of them is left empty.
	 */
	private String residentialAddressLine1;
	private String residentialAddressLine2;
	private String residentialAddressLine3;
	private String residentialAddressLine4;
	private String residentialAddressTownSuburb;
	private String residentialAddressProvince;
	private String residentialAddressCountry;
	private String residentialAddressPostalCode;
	/**
	 * Both application dates are text in whatever form the source used, so comparing or ordering
	 * them needs parsing first.
	 */
	private String applicationReceivedDate;
	private String applicationActivationDate;
	private String previousSurname;
	private String countryOfCitizenship;
	private String residenceStatus;
	private String gender;
	private String populationGroup;
	private String homeLanguage;
	private String disability;
	private String mostRecentActivity;
	private String financialAid;
	private String maritalStatus;
	private String currentOrLatestSchoolAttended;
	/**
	 * Years are text too, so arithmetic needs Integer.parseInt. That turns "2015" into 2015 but
	 * throws NumberFormatException for "" or for any non-digit. With start "2015" and end "2019",
	 * the span is 4 only after both values are parsed.
	 */
	private String startYearAtCurrentSchool;
	private String endYearAtCurrentSchool;
	/**
	 * A second school with its own start and end years, kept apart from the current school even
	 * when both name the same place.
	 */
	private String schoolWhereHighestQualificationAchieved;
	private String startYearAtSchoolWhereHighestQualificationAchieved;
	private String endYearAtSchoolWhereHighestQualificationAchieved;
	/**
	 * The nok block repeats the applicant's contact structure: name fields, four address lines
	 * with town, province, country and postal code, then a landline split into area code and
	 * number, a cell number and an email address.
	 */
	private String nokTitle;
	private String nokFirstName;
	private String nokSurname;
	private String nokRelationship;
	private String nokAddressLine1;
	private String nokAddressLine2;
	private String nokAddressLine3;
	private String nokAddressLine4;
	private String nokTownSuburb;
	private String nokProvince;
	private String nokCountry;
	private String nokPostalCode;
	/**
	 * The same leading-zero reason as for the applicant's landline applies here, so the area code
	 * stays text.
	 */
	private String nokLandlineAreaCode;
	private String nokLandlineNumber;
	private String nokCellNumber;
	private String nokEmailAddress;
	/**
	 * The last two fields of the record; like every other field, they hold whatever text was set.
	 */
	private String passType;
	private String examAuthority;

	/**
	 * Getters hand back the stored String reference. String is immutable, so a caller cannot
	 * change the record through a returned value.
	 */
	public String getCasNumber() {
		return casNumber;
	}

	/**
	 * Setters overwrite without any check: a second call replaces the first value, and passing
	 * null clears the field back to its unset state.
	 */
	public void setCasNumber(String casNumber) {
		this.casNumber = casNumber;
	}

	public String getFirstNames() {
		return firstNames;
	}

	public void setFirstNames(String firstNames) {
		this.firstNames = firstNames;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getPassport() {
		return passport;
	}

	public void setPassport(String passport) {
		this.passport = passport;
	}

	/**
	 * Returns the stored text, not a date object; a caller wanting a date must parse it and handle
	 * a null or empty value first.
	 */
	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getPreferredEmailAddress() {
		return preferredEmailAddress;
	}

	public void setPreferredEmailAddress(String preferredEmailAddress) {
		this.preferredEmailAddress = preferredEmailAddress;
	}

	public String getPreferredCellNo() {
		return preferredCellNo;
	}

	public void setPreferredCellNo(String preferredCellNo) {
		this.preferredCellNo = preferredCellNo;
	}

	public String getPreferredLandlineAreaCode() {
		return preferredLandlineAreaCode;
	}

	public void setPreferredLandlineAreaCode(String preferredLandlineAreaCode) {
		this.preferredLandlineAreaCode = preferredLandlineAreaCode;
	}

	public String getPreferredLandlineNumber() {
		return preferredLandlineNumber;
	}

	public void setPreferredLandlineNumber(String preferredLandlineNumber) {
		this.preferredLandlineNumber = preferredLandlineNumber;
	}

	public String getPostalAddressLine1() {
		return postalAddressLine1;
	}

	public void setPostalAddressLine1(String postalAddressLine1) {
		this.postalAddressLine1 = postalAddressLine1;
	}

	public String getPostalAddressLine2() {
		return postalAddressLine2;
	}

	public void setPostalAddressLine2(String postalAddressLine2) {
		this.postalAddressLine2 = postalAddressLine2;
	}

	public String getPostalAddressLine3() {
		return postalAddressLine3;
	}

	public void setPostalAddressLine3(String postalAddressLine3) {
		this.postalAddressLine3 = postalAddressLine3;
	}

	public String getPostalAddressLine4() {
		return postalAddressLine4;
	}

	public void setPostalAddressLine4(String postalAddressLine4) {
		this.postalAddressLine4 = postalAddressLine4;
	}

	public String getPostalAddressTownSuburb() {
		return postalAddressTownSuburb;
	}

	public void setPostalAddressTownSuburb(String postalAddressTownSuburb) {
		this.postalAddressTownSuburb = postalAddressTownSuburb;
	}

	public String getPostalAddressProvince() {
		return postalAddressProvince;
	}

	public void setPostalAddressProvince(String postalAddressProvince) {
		this.postalAddressProvince = postalAddressProvince;
	}

	public String getPostalAddressCountry() {
		return postalAddressCountry;
	}

	public void setPostalAddressCountry(String postalAddressCountry) {
		this.postalAddressCountry = postalAddressCountry;
	}

	public String getPostalAddressPostalCode() {
		return postalAddressPostalCode;
	}

	public void setPostalAddressPostalCode(String postalAddressPostalCode) {
		this.postalAddressPostalCode = postalAddressPostalCode;
	}

	public String getResidentialAddressLine1() {
		return residentialAddressLine1;
	}

	public void setResidentialAddressLine1(String residentialAddressLine1) {
		this.residentialAddressLine1 = residentialAddressLine1;
	}

	public String getResidentialAddressLine2() {
		return residentialAddressLine2;
	}

	public void setResidentialAddressLine2(String residentialAddressLine2) {
		this.residentialAddressLine2 = residentialAddressLine2;
	}

	public String getResidentialAddressLine3() {
		return residentialAddressLine3;
	}

	public void setResidentialAddressLine3(String residentialAddressLine3) {
		this.residentialAddressLine3 = residentialAddressLine3;
	}

	public String getResidentialAddressLine4() {
		return residentialAddressLine4;
	}

	public void setResidentialAddressLine4(String residentialAddressLine4) {
		this.residentialAddressLine4 = residentialAddressLine4;
	}

	public String getResidentialAddressTownSuburb() {
		return residentialAddressTownSuburb;
	}

	public void setResidentialAddressTownSuburb(String residentialAddressTownSuburb) {
		this.residentialAddressTownSuburb = residentialAddressTownSuburb;
	}

	public String getResidentialAddressProvince() {
		return residentialAddressProvince;
	}

	public void setResidentialAddressProvince(String residentialAddressProvince) {
		this.residentialAddressProvince = residentialAddressProvince;
	}

	public String getResidentialAddressCountry() {
		return residentialAddressCountry;
	}

	public void setResidentialAddressCountry(String residentialAddressCountry) {
		this.residentialAddressCountry = residentialAddressCountry;
	}

	public String getResidentialAddressPostalCode() {
		return residentialAddressPostalCode;
	}

	public void setResidentialAddressPostalCode(String residentialAddressPostalCode) {
		this.residentialAddressPostalCode = residentialAddressPostalCode;
	}

	public String getApplicationReceivedDate() {
		return applicationReceivedDate;
	}

	/**
	 * Stores the value unchanged; the text is not checked to be a date.
	 */
	public void setApplicationReceivedDate(String applicationReceivedDate) {
		this.applicationReceivedDate = applicationReceivedDate;
	}

	public String getApplicationActivationDate() {
		return applicationActivationDate;
	}

	public void setApplicationActivationDate(String applicationActivationDate) {
		this.applicationActivationDate = applicationActivationDate;
	}

	public String getPreviousSurname() {
		return previousSurname;
	}

	public void setPreviousSurname(String previousSurname) {
		this.previousSurname = previousSurname;
	}

	public String getCountryOfCitizenship() {
		return countryOfCitizenship;
	}

	public void setCountryOfCitizenship(String countryOfCitizenship) {
		this.countryOfCitizenship = countryOfCitizenship;
	}

	public String getResidenceStatus() {
		return residenceStatus;
	}

	public void setResidenceStatus(String residenceStatus) {
		this.residenceStatus = residenceStatus;
	}

	/**
	 * Coded values such as this one are free text here. The class keeps no list of allowed codes,
	 * so any string is accepted.
	 */
	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getPopulationGroup() {
		return populationGroup;
	}

	public void setPopulationGroup(String populationGroup) {
		this.populationGroup = populationGroup;
	}

	public String getHomeLanguage() {
		return homeLanguage;
	}

	public void setHomeLanguage(String homeLanguage) {
		this.homeLanguage = homeLanguage;
	}

	public String getDisability() {
		return disability;
	}

	public void setDisability(String disability) {
		this.disability = disability;
	}

	public String getMostRecentActivity() {
		return mostRecentActivity;
	}

	public void setMostRecentActivity(String mostRecentActivity) {
		this.mostRecentActivity = mostRecentActivity;
	}

	public String getFinancialAid() {
		return financialAid;
	}

	public void setFinancialAid(String financialAid) {
		this.financialAid = financialAid;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public String getCurrentOrLatestSchoolAttended() {
		return currentOrLatestSchoolAttended;
	}

	public void setCurrentOrLatestSchoolAttended(String currentOrLatestSchoolAttended) {
		this.currentOrLatestSchoolAttended = currentOrLatestSchoolAttended;
	}

	public String getStartYearAtCurrentSchool() {
		return startYearAtCurrentSchool;
	}

	/**
	 * Accepts any text, so a year such as "15" or "2015 " is stored as given and fails, if at all,
	 * only where it is later parsed.
	 */
	public void setStartYearAtCurrentSchool(String startYearAtCurrentSchool) {
		this.startYearAtCurrentSchool = startYearAtCurrentSchool;
	}

	public String getEndYearAtCurrentSchool() {
		return endYearAtCurrentSchool;
	}

	public void setEndYearAtCurrentSchool(String endYearAtCurrentSchool) {
		this.endYearAtCurrentSchool = endYearAtCurrentSchool;
	}

	public String getSchoolWhereHighestQualificationAchieved() {
		return schoolWhereHighestQualificationAchieved;
	}

	public void setSchoolWhereHighestQualificationAchieved(String schoolWhereHighestQualificationAchieved) {
		this.schoolWhereHighestQualificationAchieved = schoolWhereHighestQualificationAchieved;
	}

	public String getStartYearAtSchoolWhereHighestQualificationAchieved() {
		return startYearAtSchoolWhereHighestQualificationAchieved;
	}

	public void setStartYearAtSchoolWhereHighestQualificationAchieved(String startYearAtSchoolWhereHighestQualificationAchieved) {
		this.startYearAtSchoolWhereHighestQualificationAchieved = startYearAtSchoolWhereHighestQualificationAchieved;
	}

	public String getEndYearAtSchoolWhereHighestQualificationAchieved() {
		return endYearAtSchoolWhereHighestQualificationAchieved;
	}

	public void setEndYearAtSchoolWhereHighestQualificationAchieved(String endYearAtSchoolWhereHighestQualificationAchieved) {
		this.endYearAtSchoolWhereHighestQualificationAchieved = endYearAtSchoolWhereHighestQualificationAchieved;
	}

	public String getNokTitle() {
		return nokTitle;
	}

	/**
	 * Each nok setter touches only its own field. Setting a nok name leaves the applicant's own
	 * name fields unchanged, and the reverse holds as well.
	 */
	public void setNokTitle(String nokTitle) {
		this.nokTitle = nokTitle;
	}

	public String getNokFirstName() {
		return nokFirstName;
	}

	public void setNokFirstName(String nokFirstName) {
		this.nokFirstName = nokFirstName;
	}

	public String getNokSurname() {
		return nokSurname;
	}

	public void setNokSurname(String nokSurname) {
		this.nokSurname = nokSurname;
	}

	public String getNokRelationship() {
		return nokRelationship;
	}

	public void setNokRelationship(String nokRelationship) {
		this.nokRelationship = nokRelationship;
	}

	public String getNokAddressLine1() {
		return nokAddressLine1;
	}

	public void setNokAddressLine1(String nokAddressLine1) {
		this.nokAddressLine1 = nokAddressLine1;
	}

	public String getNokAddressLine2() {
		return nokAddressLine2;
	}

	public void setNokAddressLine2(String nokAddressLine2) {
		this.nokAddressLine2 = nokAddressLine2;
	}

	public String getNokAddressLine3() {
		return nokAddressLine3;
	}

	public void setNokAddressLine3(String nokAddressLine3) {
		this.nokAddressLine3 = nokAddressLine3;
	}

	public String getNokAddressLine4() {
		return nokAddressLine4;
	}

	public void setNokAddressLine4(String nokAddressLine4) {
		this.nokAddressLine4 = nokAddressLine4;
	}

	public String getNokTownSuburb() {
		return nokTownSuburb;
	}

	public void setNokTownSuburb(String nokTownSuburb) {
		this.nokTownSuburb = nokTownSuburb;
	}

	public String getNokProvince() {
		return nokProvince;
	}

	public void setNokProvince(String nokProvince) {
		this.nokProvince = nokProvince;
	}

	public String getNokCountry() {
		return nokCountry;
	}

	public void setNokCountry(String nokCountry) {
		this.nokCountry = nokCountry;
	}

	public String getNokPostalCode() {
		return nokPostalCode;
	}

	public void setNokPostalCode(String nokPostalCode) {
		this.nokPostalCode = nokPostalCode;
	}

	public String getNokLandlineAreaCode() {
		return nokLandlineAreaCode;
	}

	public void setNokLandlineAreaCode(String nokLandlineAreaCode) {
		this.nokLandlineAreaCode = nokLandlineAreaCode;
	}

	public String getNokLandlineNumber() {
		return nokLandlineNumber;
	}

	public void setNokLandlineNumber(String nokLandlineNumber) {
		this.nokLandlineNumber = nokLandlineNumber;
	}

	public String getNokCellNumber() {
		return nokCellNumber;
	}

	public void setNokCellNumber(String nokCellNumber) {
		this.nokCellNumber = nokCellNumber;
	}

	public String getNokEmailAddress() {
		return nokEmailAddress;
	}

	public void setNokEmailAddress(String nokEmailAddress) {
		this.nokEmailAddress = nokEmailAddress;
	}

	public String getPassType() {
		return passType;
	}

	public void setPassType(String passType) {
		this.passType = passType;
	}

	public String getExamAuthority() {
		return examAuthority;
	}

	/**
	 * The bean keeps no link between fields, so a pass type can be set without an exam authority
	 * and the other way round.
	 */
	public void setExamAuthority(String examAuthority) {
		this.examAuthority = examAuthority;
	}
}
