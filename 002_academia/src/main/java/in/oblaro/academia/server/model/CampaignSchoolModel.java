/*
 * Carries one school record as a plain mutable bean: identity and code, location, category, exam
 * board, country, region and city, contact details, flags and marketing fields, each read and
 * written through a matching getter and setter. No method checks or derives anything, so every
 * value is exactly what the last setter stored. Every field starts as null because all of them are
 * boxed types. The class is Serializable, and since each field is a String, Long or Boolean,
 * default Java serialization writes the whole state with no extra handling.
 */
package in.oblaro.academia.server.model;

import java.io.Serializable;

public class CampaignSchoolModel implements Serializable {

	/**
	 * The record's own key. It is held apart from campaignSchoolId, and neither setter touches the
	 * other, so callers must fill whichever one they rely on.
	 */
	private Long id;

	private String value;

	private String code;

	/**
	 * academyLocationId and academyLocationName are set separately. Changing the id leaves the old
	 * name in place unless the caller also calls setAcademyLocationName.
	 */
	private Long academyLocationId;

	private Long campaignSchoolId;
	private String academyLocationName;

	/**
	 * schoolCategoryId and schoolCategoryValue, like examBoardMasterId and examBoardValue below,
	 * are id and text pairs that nothing here looks up or keeps in step.
	 */
	private Long schoolCategoryId;

	private String schoolCategoryValue;

	private String number;

	private Long examBoardMasterId;

	private String examBoardValue;

	private String schoolNameAfr;

	/**
	 * The country, region and city ids and names follow the same pattern: each id has a display
	 * name beside it that is never resolved or checked here, so a mismatched pair stays exactly as
	 * given.
	 */
	private Long countryId;

	private String countryName;

	private Long countryRegionId;

	private String countryRegionName;

	private Long cityId;

	private String cityName;

	private String address;

	private String emailAddress;

	private String url;

	private String telephoneCountryCode;

	private String telephoneNumber;

	private String fax;

	/**
	 * This flag and the Boolean flags below are boxed, so each has three states: null when never
	 * set, then true or false. Using a null one in an if, or assigning it to a primitive boolean,
	 * unboxes it and throws NullPointerException.
	 */
	private Boolean correspondenceStatus;

	private Boolean active;
	/**
	 * marketerId and marketerUserName are another id and name pair, stored independently of each
	 * other.
	 */
	private Long marketerId;
	private String marketerUserName;
	/**
	 * Typed Long rather than Boolean, so it holds a number, not a flag. The getter and setter pass
	 * it through unchanged, including null.
	 */
	private Long waiveApplicationFees;
	private String classification;
	private String quintile;
	private String emis;
	private String aliasSchool;
	private Boolean topHundred;
	private Boolean wordsOpenWorlds;
	private Boolean visitSchool;
	private Boolean careerMaties;

	/**
	 * Nothing in this class relates it to the other fields. Its getter and setter sit at the end
	 * of the class, next to those for campaignSchoolId, not in field order.
	 */
	private Long applicantPersonId;

	private Long educationDepartmentId;

	private String educationDepartmentName;


	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public Long getSchoolCategoryId() {
		return schoolCategoryId;
	}

	public void setSchoolCategoryId(Long schoolCategoryId) {
		this.schoolCategoryId = schoolCategoryId;
	}

	public String getSchoolCategoryValue() {
		return schoolCategoryValue;
	}

	public void setSchoolCategoryValue(String schoolCategoryValue) {
		this.schoolCategoryValue = schoolCategoryValue;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public Long getExamBoardMasterId() {
		return examBoardMasterId;
	}

	public void setExamBoardMasterId(Long examBoardMasterId) {
		this.examBoardMasterId = examBoardMasterId;
	}

	public String getExamBoardValue() {
		return examBoardValue;
	}

	public void setExamBoardValue(String examBoardValue) {
		this.examBoardValue = examBoardValue;
	}

	public String getSchoolNameAfr() {
		return schoolNameAfr;
	}

	public void setSchoolNameAfr(String schoolNameAfr) {
		this.schoolNameAfr = schoolNameAfr;
	}

	public Long getCountryId() {
		return countryId;
	}

	public void setCountryId(Long countryId) {
		this.countryId = countryId;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public Long getCountryRegionId() {
		return countryRegionId;
	}

	public void setCountryRegionId(Long countryRegionId) {
		this.countryRegionId = countryRegionId;
	}

	public String getCountryRegionName() {
		return countryRegionName;
	}

	public void setCountryRegionName(String countryRegionName) {
		this.countryRegionName = countryRegionName;
	}

	public Long getCityId() {
		return cityId;
	}

	public void setCityId(Long cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTelephoneCountryCode() {
		return telephoneCountryCode;
	}

	public void setTelephoneCountryCode(String telephoneCountryCode) {
		this.telephoneCountryCode = telephoneCountryCode;
	}

	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	public void setTelephoneNumber(String telephoneNumber) {
		this.telephoneNumber = telephoneNumber;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public Boolean getCorrespondenceStatus() {
		return correspondenceStatus;
	}

	public void setCorrespondenceStatus(Boolean correspondenceStatus) {
		this.correspondenceStatus = correspondenceStatus;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public Long getMarketerId() {
		return marketerId;
	}

	public void setMarketerId(Long marketerId) {
		this.marketerId = marketerId;
	}

	public String getMarketerUserName() {
		return marketerUserName;
	}

	public void setMarketerUserName(String marketerUserName) {
		this.marketerUserName = marketerUserName;
	}

	public Long getWaiveApplicationFees() {
		return waiveApplicationFees;
	}

	public void setWaiveApplicationFees(Long waiveApplicationFees) {
		this.waiveApplicationFees = waiveApplicationFees;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public String getQuintile() {
		return quintile;
	}

	public void setQuintile(String quintile) {
		this.quintile = quintile;
	}

	public String getEmis() {
		return emis;
	}

	public void setEmis(String emis) {
		this.emis = emis;
	}

	public String getAliasSchool() {
		return aliasSchool;
	}

	public void setAliasSchool(String aliasSchool) {
		this.aliasSchool = aliasSchool;
	}

	public Boolean getTopHundred() {
		return topHundred;
	}

	public void setTopHundred(Boolean topHundred) {
		this.topHundred = topHundred;
	}

	public Boolean getWordsOpenWorlds() {
		return wordsOpenWorlds;
	}

	public void setWordsOpenWorlds(Boolean wordsOpenWorlds) {
		this.wordsOpenWorlds = wordsOpenWorlds;
	}

	public Boolean getVisitSchool() {
		return visitSchool;
	}

	public void setVisitSchool(Boolean visitSchool) {
		this.visitSchool = visitSchool;
	}

	public Boolean getCareerMaties() {
		return careerMaties;
	}

	public void setCareerMaties(Boolean careerMaties) {
		this.careerMaties = careerMaties;
	}

	public Long getEducationDepartmentId() {
		return educationDepartmentId;
	}

	public void setEducationDepartmentId(Long educationDepartmentId) {
		this.educationDepartmentId = educationDepartmentId;
	}

	public String getEducationDepartmentName() {
		return educationDepartmentName;
	}

	public void setEducationDepartmentName(String educationDepartmentName) {
		this.educationDepartmentName = educationDepartmentName;
	}

	public Long getCampaignSchoolId() {
		return campaignSchoolId;
	}

	public void setCampaignSchoolId(Long campaignSchoolId) {
		this.campaignSchoolId = campaignSchoolId;
	}

	public Long getApplicantPersonId() {
		return applicantPersonId;
	}

	public void setApplicantPersonId(Long applicantPersonId) {
		this.applicantPersonId = applicantPersonId;
	}
}
