/*
 * Wraps a single subject code, and isEmpty is true when that code is null or only whitespace, such
 * as "  ".
 */
package in.oblaro.academia.server.hesa.dto;

public class PostGraduateEntryQualificationSubjectDTO {
	public String DEGREESUBJECTID;

	public String getDEGREESUBJECTID() {
		return DEGREESUBJECTID;
	}

	public void setDEGREESUBJECTID(String dEGREESUBJECTID) {
		DEGREESUBJECTID = dEGREESUBJECTID;
	}
	public boolean isEmpty() {
		return isBlank(DEGREESUBJECTID);
	}

	private boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
