/*
 * Wraps one accreditation aim code, and isEmpty is true when that code is null or whitespace only.
 */
package in.oblaro.academia.server.hesa.dto;

public class StudentAccreditationAimDTO {
	public String STUACCID;

	public String getSTUACCID() {
		return STUACCID;
	}

	public void setSTUACCID(String sTUACCID) {
		STUACCID = sTUACCID;
	}
	public boolean isEmpty() {
		return isBlank(STUACCID);
	}

	private boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
