/*
 * Holds one entry qualification award as five string fields plus a list of subject entries, and
 * reports through isEmpty whether any of it carries data; EntryProfileDTO calls that method on
 * each award in its list.
 */
package in.oblaro.academia.server.hesa.dto;

import java.util.ArrayList;
import java.util.List;

public class EntryQualificationAwardDTO {
	
	
	public String ENTRYQUALAWARDID;
	public String ENTRYQUALAWARDRESULT;
	public String OWNQUALID;
	public String QUALTYPEID;
	public String QUALYEAR;
	
	/**
	 * Starts empty, so a fresh award with blank fields reports empty; the getter hands out this
	 * same list for in-place edits.
	 */
	private List<EntryQualificationSubjectDTO> entryQualificationSubjectDTO= new ArrayList<EntryQualificationSubjectDTO>();

	public String getENTRYQUALAWARDID() {
		return ENTRYQUALAWARDID;
	}

	public void setENTRYQUALAWARDID(String eNTRYQUALAWARDID) {
		ENTRYQUALAWARDID = eNTRYQUALAWARDID;
	}

	public String getENTRYQUALAWARDRESULT() {
		return ENTRYQUALAWARDRESULT;
	}

	public void setENTRYQUALAWARDRESULT(String eNTRYQUALAWARDRESULT) {
		ENTRYQUALAWARDRESULT = eNTRYQUALAWARDRESULT;
	}

	public String getOWNQUALID() {
		return OWNQUALID;
	}

	public void setOWNQUALID(String oWNQUALID) {
		OWNQUALID = oWNQUALID;
	}

	public String getQUALTYPEID() {
		return QUALTYPEID;
	}

	public void setQUALTYPEID(String qUALTYPEID) {
		QUALTYPEID = qUALTYPEID;
	}

	public String getQUALYEAR() {
		return QUALYEAR;
	}

	public void setQUALYEAR(String qUALYEAR) {
		QUALYEAR = qUALYEAR;
	}

	public List<EntryQualificationSubjectDTO> getEntryQualificationSubjectDTO() {
		return entryQualificationSubjectDTO;
	}

	public void setEntryQualificationSubjectDTO(
			List<EntryQualificationSubjectDTO> entryQualificationSubjectDTO) {
		this.entryQualificationSubjectDTO = entryQualificationSubjectDTO;
	}
	/**
	 * True only when all five strings are null or whitespace-only and the subject list is null,
	 * has no entries, or holds only nulls and subjects that report empty; one subject with a
	 * non-blank SUBJECTID makes the whole award non-empty.
	 */
	public boolean isEmpty() {
		return isBlank(ENTRYQUALAWARDID) &&
				isBlank(ENTRYQUALAWARDRESULT) &&
				isBlank(OWNQUALID) &&
				isBlank(QUALTYPEID) &&
				isBlank(QUALYEAR) && (entryQualificationSubjectDTO==null || entryQualificationSubjectDTO.stream().allMatch(eq -> eq==null||eq.isEmpty()));
	}

	private boolean isBlank(String value) {
		return value == null || value.trim().isEmpty();
	}
}
