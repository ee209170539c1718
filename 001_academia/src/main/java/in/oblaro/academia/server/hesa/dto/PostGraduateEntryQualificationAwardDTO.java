/*
 * Holds a postgraduate entry qualification award with four string codes and a nested list of
 * subject entries. isEmpty is true only when the award's codes and every subject carry no data,
 * and it asks each subject for its own isEmpty result.
 */
package in.oblaro.academia.server.hesa.dto;

import java.util.ArrayList;
import java.util.List;

public class PostGraduateEntryQualificationAwardDTO {
	
	public String DEGREEID;
	public String DEGREECLASS;
	public String DEGREEOWNQUALID;
	public String DEGREETYPEID;
	/**
	 * Public and created as an empty list, so callers may add to it directly, and the getter
	 * returns this same list rather than a copy.
	 */
	public List<PostGraduateEntryQualificationSubjectDTO> postGraduateEntryQualificationSubjectDTO = new ArrayList<PostGraduateEntryQualificationSubjectDTO>();
	
	public String getDEGREEID() {
		return DEGREEID;
	}
	public void setDEGREEID(String dEGREEID) {
		DEGREEID = dEGREEID;
	}
	public String getDEGREECLASS() {
		return DEGREECLASS;
	}
	public void setDEGREECLASS(String dEGREECLASS) {
		DEGREECLASS = dEGREECLASS;
	}
	public String getDEGREEOWNQUALID() {
		return DEGREEOWNQUALID;
	}
	public void setDEGREEOWNQUALID(String dEGREEOWNQUALID) {
		DEGREEOWNQUALID = dEGREEOWNQUALID;
	}
	public String getDEGREETYPEID() {
		return DEGREETYPEID;
	}
	public void setDEGREETYPEID(String dEGREETYPEID) {
		DEGREETYPEID = dEGREETYPEID;
	}

	public List<PostGraduateEntryQualificationSubjectDTO> getPostGraduateEntryQualificationSubjectDTO() {
		return postGraduateEntryQualificationSubjectDTO;
	}
	public void setPostGraduateEntryQualificationSubjectDTO(
			List<PostGraduateEntryQualificationSubjectDTO> postGraduateEntryQualificationSubjectDTO) {
		this.postGraduateEntryQualificationSubjectDTO = postGraduateEntryQualificationSubjectDTO;
	}
	/**
	 * An empty or null list passes, because allMatch over no elements is true. A list holding only
	 * null or empty subjects also counts as empty.
	 */
	public boolean isEmpty() {
		return isBlank(DEGREEID) && isBlank(DEGREECLASS) && isBlank(DEGREEOWNQUALID) && isBlank(DEGREETYPEID)
				&& (postGraduateEntryQualificationSubjectDTO == null
						|| postGraduateEntryQualificationSubjectDTO.stream()
								.allMatch(s -> s == null || s.isEmpty()));
	}

	private boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
