/*
 * Pairs a Long count with the academy, location, blood group, caste category, country, gender,
 * marital status and religion it belongs to. The class has no logic, so each field holds only what
 * a caller sets.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.enumeration.BloodGroup;

import in.oblaro.academia.common.wsentity.WSNameValue;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class AdmissionDemographicsModel {

	/**
	 * A wrapper Long, so a row whose count was never set reads null, not 0.
	 */
	private Long count;

	private String academyName;

	private String locationName;

	/**
	 * An enum, unlike the other demographic fields, which are either text or name-value pairs.
	 */
	private BloodGroup bloodGroup;

	/**
	 * Caste category, country and religion are held as text, not as ids.
	 */
	private String casteCategory;

	private String country;

	private WSNameValue genderCSM;

	/**
	 * Despite the Id suffix, it holds a WSNameValue pair like genderCSM, not a number.
	 */
	private WSNameValue maritalStatusId;

	private String religion;

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public String getAcademyName() {
		return academyName;
	}

	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public BloodGroup getBloodGroup() {
		return bloodGroup;
	}

	public void setBloodGroup(BloodGroup bloodGroup) {
		this.bloodGroup = bloodGroup;
	}

	public String getCasteCategory() {
		return casteCategory;
	}

	public void setCasteCategory(String casteCategory) {
		this.casteCategory = casteCategory;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public WSNameValue getGenderCSM() {
		return genderCSM;
	}

	public void setGenderCSM(WSNameValue genderCSM) {
		this.genderCSM = genderCSM;
	}

	public WSNameValue getMaritalStatusId() {
		return maritalStatusId;
	}

	public void setMaritalStatusId(WSNameValue maritalStatusId) {
		this.maritalStatusId = maritalStatusId;
	}

	public String getReligion() {
		return religion;
	}

	public void setReligion(String religion) {
		this.religion = religion;
	}
}
