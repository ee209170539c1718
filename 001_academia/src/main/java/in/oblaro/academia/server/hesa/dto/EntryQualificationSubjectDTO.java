/*
 * Wraps a single subject code string; isEmpty treats null, empty or whitespace-only values as no
 * data.
 */
package in.oblaro.academia.server.hesa.dto;

public class EntryQualificationSubjectDTO {

	public String SUBJECTID;

	public String getSUBJECTID() {
		return SUBJECTID;
	}

	public void setSUBJECTID(String sUBJECTID) {
		SUBJECTID = sUBJECTID;
	}

	public boolean isEmpty() {
		return isBlank(SUBJECTID);
	}

	private boolean isBlank(String value) {
		return value == null || value.trim().isEmpty();
	}
}
