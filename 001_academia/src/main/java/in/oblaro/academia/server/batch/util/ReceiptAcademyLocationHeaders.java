/*
 * Holds an academy location id and an autosettle string; both are nullable, with plain accessors
 * and no checks.
 */
package in.oblaro.academia.server.batch.util;

public class ReceiptAcademyLocationHeaders {

	private Long academyLocationId;
	private String autosettle;
	
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public String getAutosettle() {
		return autosettle;
	}
	public void setAutosettle(String autosettle) {
		this.autosettle = autosettle;
	}
}
