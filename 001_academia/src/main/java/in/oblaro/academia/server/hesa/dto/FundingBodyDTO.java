/*
 * Wraps one private funding body string; isEmpty returns true when it is null, empty or only
 * whitespace.
 */
package in.oblaro.academia.server.hesa.dto;

public class FundingBodyDTO {

	private String FUNDINGBODY;

	public String getFUNDINGBODY() {
		return FUNDINGBODY;
	}

	public void setFUNDINGBODY(String fUNDINGBODY) {
		FUNDINGBODY = fUNDINGBODY;
	}
	public boolean isEmpty() {
		return isBlank(FUNDINGBODY);
	}

	private boolean isBlank(String value) {
		return value == null || value.trim().isEmpty();
	}
}
