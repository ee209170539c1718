package in.oblaro.academia.common.nsfas;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class ProvisionalFundPersonNameNSFASRS {

	private String givenName;

	private String surName;

	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getSurName() {
		return surName;
	}

	public void setSurName(String surName) {
		this.surName = surName;
	}
}
