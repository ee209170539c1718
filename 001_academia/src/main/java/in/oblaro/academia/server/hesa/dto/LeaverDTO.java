/*
 * Holds three text values and reports through isEmpty whether all of them are absent, letting
 * callers tell a record that carries nothing.
 */
package in.oblaro.academia.server.hesa.dto;

public class LeaverDTO {
	public String ENGENDDATE;
	public String INTENDEDDESTINATION;
	public String RSNENGEND;

	public String getENGENDDATE() {
		return ENGENDDATE;
	}

	public void setENGENDDATE(String engEndDate) {
		this.ENGENDDATE = engEndDate;
	}

	public String getINTENDEDDESTINATION() {
		return INTENDEDDESTINATION;
	}

	public void setINTENDEDDESTINATION(String intendedDestination) {
		this.INTENDEDDESTINATION = intendedDestination;
	}

	public String getRSNENGEND() {
		return RSNENGEND;
	}

	public void setRSNENGEND(String reasonEngEnd) {
		this.RSNENGEND = reasonEngEnd;
	}

	/**
	 * True only when every field is null or whitespace; for example ENGENDDATE set to "  " with
	 * the other two null still counts as empty.
	 */
	public boolean isEmpty() {
		return isBlank(ENGENDDATE) && isBlank(INTENDEDDESTINATION) && isBlank(RSNENGEND);
	}

	/**
	 * Testing null first means trim is never called on a null reference.
	 */
	private boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
