/*
 * Describes a school for campaign work, adding to the name-value base class fields for location,
 * contact channels, administrative codes and several yes/no flags, all behind plain getters and
 * setters. Department, category, exam board, country, region, city and marketer are held as
 * WSNameValue references rather than full objects. Only the contact-detail list has a default;
 * every other field starts null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

public class WSCampaignSchool extends WSNameValue {

	/**
	 * Each WSNameValue reference may be null and its getter returns it unchanged, so callers must
	 * check it before reading it.
	 */
	private WSNameValue educationDepartment;

	private WSNameValue schoolCategory;

	/**
	 * Kept as a String, so leading zeros and non-digit characters survive.
	 */
	private String number;

	private WSNameValue examBoardMaster;

	private String schoolNameAfr;

	private WSNameValue country;

	private WSNameValue countryRegion;

	private WSNameValue city;

	private String address;

	private String emailAddress;

	private String url;

	/**
	 * The country code and the number are stored in separate fields and never combined here.
	 */
	private String telephoneCountryCode;

	private String telephoneNumber;

	private String fax;

	/**
	 * These Boolean wrappers have three states, true, false and null when unset; unboxing a null
	 * into a boolean throws NullPointerException.
	 */
	private Boolean correspondenceStatus;

	private Boolean active;

	private WSNameValue marketer;

	/**
	 * A Long rather than a Boolean, holding whatever number the caller supplies.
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
	 * Starts as an empty ArrayList of capacity 0, so a new school returns an empty list rather
	 * than null; the field begins with a capital letter, but the bean property is
	 * campaignSchoolContactDetails through its getter and setter.
	 */
	private List<WSCampaignSchoolContactDetails> CampaignSchoolContactDetails = new ArrayList<>(0);

	public WSNameValue getEducationDepartment() {
		return educationDepartment;
	}

	public void setEducationDepartment(WSNameValue educationDepartment) {
		this.educationDepartment = educationDepartment;
	}

	public WSNameValue getSchoolCategory() {
		return schoolCategory;
	}

	public void setSchoolCategory(WSNameValue schoolCategory) {
		this.schoolCategory = schoolCategory;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public WSNameValue getExamBoardMaster() {
		return examBoardMaster;
	}

	public void setExamBoardMaster(WSNameValue examBoardMaster) {
		this.examBoardMaster = examBoardMaster;
	}

	public String getSchoolNameAfr() {
		return schoolNameAfr;
	}

	public void setSchoolNameAfr(String schoolNameAfr) {
		this.schoolNameAfr = schoolNameAfr;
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

	public WSNameValue getMarketer() {
		return marketer;
	}

	public void setMarketer(WSNameValue marketer) {
		this.marketer = marketer;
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

	/**
	 * Returns the live list, so adding to it changes this school.
	 */
	public List<WSCampaignSchoolContactDetails> getCampaignSchoolContactDetails() {
		return CampaignSchoolContactDetails;
	}

	/**
	 * Replaces the list with the caller's reference; passing null makes the getter return null and
	 * loses the empty default.
	 */
	public void setCampaignSchoolContactDetails(List<WSCampaignSchoolContactDetails> campaignSchoolContactDetails) {
		CampaignSchoolContactDetails = campaignSchoolContactDetails;
	}

	public WSNameValue getCountry() {
		return country;
	}

	public void setCountry(WSNameValue country) {
		this.country = country;
	}

	public WSNameValue getCountryRegion() {
		return countryRegion;
	}

	public void setCountryRegion(WSNameValue countryRegion) {
		this.countryRegion = countryRegion;
	}

	public WSNameValue getCity() {
		return city;
	}

	public void setCity(WSNameValue city) {
		this.city = city;
	}
}
