/*
 * Wraps one accreditation code, settable directly or through its setter, and isEmpty is true when
 * the code is null or whitespace only.
 */
package in.oblaro.academia.server.hesa.dto;

public class QualificationAwardAccreditationDTO {
	public String QUALAWARDACCID;

	public String getQUALAWARDACCID() {
		return QUALAWARDACCID;
	}

	public void setQUALAWARDACCID(String qUALAWARDACCID) {
		QUALAWARDACCID = qUALAWARDACCID;
	}
	public boolean isEmpty() {
		return isBlank(QUALAWARDACCID);
	}

	private boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
