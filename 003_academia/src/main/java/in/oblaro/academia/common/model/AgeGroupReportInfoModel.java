package in.oblaro.academia.common.model;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class AgeGroupReportInfoModel {

	private String siblingCommunity;

	private String gender;

	private String ageGroup;

	private Boolean personId;

	private Gender genderEnum;

	private Date dob;

	private Date birthDate;

	public String getSiblingCommunity() {
		return siblingCommunity;
	}

	public void setSiblingCommunity(String siblingCommunity) {
		this.siblingCommunity = siblingCommunity;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAgeGroup() {
		return ageGroup;
	}

	public void setAgeGroup(String ageGroup) {
		this.ageGroup = ageGroup;
	}

	public Boolean getPersonId() {
		return personId;
	}

	public void setPersonId(Boolean personId) {
		this.personId = personId;
	}

	public Gender getGenderEnum() {
		return genderEnum;
	}

	public void setGenderEnum(Gender genderEnum) {
		this.genderEnum = genderEnum;
	}

	public Date getDob() {
		return dob;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setDob(Date dob) {
		this.dob = dob;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}
}
