/*
 * Wraps a single string value; isEmpty is true when it is null or whitespace-only, such as "  ".
 */
package in.oblaro.academia.server.hesa.dto;

public class StudentInitiativeDTO {

	public String STUINITID;

	public String getSTUINITID() {
		return STUINITID;
	}

	public void setSTUINITID(String sTUINITID) {
		STUINITID = sTUINITID;
	}

	public boolean isEmpty() {
		return isBlank(STUINITID);
	}

	private boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}

}
