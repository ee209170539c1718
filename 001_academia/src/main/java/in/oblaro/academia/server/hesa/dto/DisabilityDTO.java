/*
 * Holds a single DISABILITY text value with a plain getter and setter.
 */
package in.oblaro.academia.server.hesa.dto;

public class DisabilityDTO {
	
	private String DISABILITY;
	
	public String getDISABILITY() {
		return DISABILITY;
	}
	public void setDISABILITY(String dISABILITY) {
		DISABILITY = dISABILITY;
	}
}
