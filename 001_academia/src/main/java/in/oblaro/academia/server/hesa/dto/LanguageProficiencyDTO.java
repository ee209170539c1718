/*
 * Carries three text values for one proficiency entry, each set and read through its own accessor
 * with no checks, and all three start null.
 */
package in.oblaro.academia.server.hesa.dto;

public class LanguageProficiencyDTO {

	private String LANGPROFICIENCYID;
	private String PROFICIENCYTYPE;
	private String PROFICIENCYLEVEL;

	public String getLANGPROFICIENCYID() {
		return LANGPROFICIENCYID;
	}

	/**
	 * The parameter name differs from the field's, so the this. qualifier is optional here.
	 */
	public void setLANGPROFICIENCYID(String langProficiencyId) {
		this.LANGPROFICIENCYID = langProficiencyId;
	}

	public String getPROFICIENCYTYPE() {
		return PROFICIENCYTYPE;
	}

	public void setPROFICIENCYTYPE(String proficiencyType) {
		this.PROFICIENCYTYPE = proficiencyType;
	}

	public String getPROFICIENCYLEVEL() {
		return PROFICIENCYLEVEL;
	}

	public void setPROFICIENCYLEVEL(String proficiencyLevel) {
		this.PROFICIENCYLEVEL = proficiencyLevel;
	}
}
