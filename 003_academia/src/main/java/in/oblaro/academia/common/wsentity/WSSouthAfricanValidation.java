/*
 * Carries one form type plus five on/off switches for checks named after South African identity
 * data. The class only stores the switches and runs none of the checks.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.RelavantToFormType;

public class WSSouthAfricanValidation {
	
	/**
	 * This field has no default, so it stays null until set, unlike the Boolean flags.
	 */
	private RelavantToFormType relavantToFormType;
	/**
	 * Each flag starts as FALSE rather than null, so a fresh object reports every check off. An
	 * explicit setX(null) can still make the matching getter return null.
	 */
	private Boolean dateOfBirth = Boolean.FALSE;
	private Boolean gender = Boolean.FALSE;
	private Boolean citizenship = Boolean.FALSE;
	private Boolean race = Boolean.FALSE;
	private Boolean checksum = Boolean.FALSE;
	
	public RelavantToFormType getRelavantToFormType() {
		return relavantToFormType;
	}
	public void setRelavantToFormType(RelavantToFormType relavantToFormType) {
		this.relavantToFormType = relavantToFormType;
	}
	public Boolean getDateOfBirth() {
		return dateOfBirth;
	}
	public void setDateOfBirth(Boolean dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}
	public Boolean getGender() {
		return gender;
	}
	public void setGender(Boolean gender) {
		this.gender = gender;
	}
	public Boolean getCitizenship() {
		return citizenship;
	}
	public void setCitizenship(Boolean citizenship) {
		this.citizenship = citizenship;
	}
	public Boolean getRace() {
		return race;
	}
	public void setRace(Boolean race) {
		this.race = race;
	}
	public Boolean getChecksum() {
		return checksum;
	}
	public void setChecksum(Boolean checksum) {
		this.checksum = checksum;
	}

}
