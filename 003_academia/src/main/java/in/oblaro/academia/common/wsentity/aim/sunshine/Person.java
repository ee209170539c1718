/*
 * Holds one person's record: an identifying number, names, demographic and language values,
 * contact details, a list of PersonIdentifier entries, and a street and a postal Address. Every
 * value is a String or a reference kept as given, including the date of birth and the wheelchair
 * and disability indicators, so parsing and checking fall to whoever reads it. The setters store
 * references, not copies, so the identifiers list and both Address objects stay shared with the
 * caller.
 */
package in.oblaro.academia.common.wsentity.aim.sunshine;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class Person {

	private String suNumber;

	private String firstName;

	private String lastName;

	private String preferredName;

	/**
	 * A String, not a Date, so no date format is applied or enforced when it is read or written;
	 * an empty or malformed value passes through unchanged.
	 */
	private String dateOfBirth;

	private String title;

	private String gender;

	private String race;

	private String emailAddress;

	private String mobileNumber;

	private String alternateContactNumber;

	private String homeLanguage;

	private String nationality;

	private String correspondenceLanguage;

	/**
	 * This field and disabilityIndicator are text rather than Boolean, so values other than true
	 * or false pass through as sent.
	 */
	private String wheelchairUser;

	/**
	 * May be null or empty. The setter keeps the caller's list itself, so adding to that list
	 * after setIdentifiers also changes this Person.
	 */
	private List<PersonIdentifier> identifiers;

	private String disabilityIndicator;

	public String getSuNumber() {
		return suNumber;
	}

	public void setSuNumber(String suNumber) {
		this.suNumber = suNumber;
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

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getRace() {
		return race;
	}

	public void setRace(String race) {
		this.race = race;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getAlternateContactNumber() {
		return alternateContactNumber;
	}

	public void setAlternateContactNumber(String alternateContactNumber) {
		this.alternateContactNumber = alternateContactNumber;
	}

	public String getHomeLanguage() {
		return homeLanguage;
	}

	public void setHomeLanguage(String homeLanguage) {
		this.homeLanguage = homeLanguage;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getCorrespondenceLanguage() {
		return correspondenceLanguage;
	}

	public void setCorrespondenceLanguage(String correspondenceLanguage) {
		this.correspondenceLanguage = correspondenceLanguage;
	}

	public String getWheelchairUser() {
		return wheelchairUser;
	}

	public void setWheelchairUser(String wheelchairUser) {
		this.wheelchairUser = wheelchairUser;
	}

	public List<PersonIdentifier> getIdentifiers() {
		return identifiers;
	}

	public void setIdentifiers(List<PersonIdentifier> identifiers) {
		this.identifiers = identifiers;
	}

	public String getDisabilityIndicator() {
		return disabilityIndicator;
	}

	public void setDisabilityIndicator(String disabilityIndicator) {
		this.disabilityIndicator = disabilityIndicator;
	}

	/**
	 * Declared after the methods but bound like the other fields through its getter/setter pair.
	 * Street and postal addresses are separate fields; passing the same Address to both setters
	 * makes them one shared object.
	 */
	private Address streetAddress;

	private Address postalAddress;

	public Address getStreetAddress() {
		return streetAddress;
	}

	public void setStreetAddress(Address streetAddress) {
		this.streetAddress = streetAddress;
	}

	public Address getPostalAddress() {
		return postalAddress;
	}

	public void setPostalAddress(Address postalAddress) {
		this.postalAddress = postalAddress;
	}
}
