/*
 * Holds an awarded qualification with four string fields and a list of accreditation entries, and
 * isEmpty reports whether nothing has been filled in. The fields are public, so values can be set
 * directly as well as through the setters.
 */
package in.oblaro.academia.server.hesa.dto;

import java.util.ArrayList;
import java.util.List;

public class QualificationAwardedDTO {
	public String QUALAWARDID;
	public String QUALAWARDRESULT;
	public String QUALID;
	public String THESISTITLE;
	public List<QualificationAwardAccreditationDTO> qualificationAwardAccreditationDTO = new ArrayList<QualificationAwardAccreditationDTO>();
	
	public String getQUALAWARDID() {
		return QUALAWARDID;
	}
	public void setQUALAWARDID(String qUALAWARDID) {
		QUALAWARDID = qUALAWARDID;
	}
	public String getQUALAWARDRESULT() {
		return QUALAWARDRESULT;
	}
	public void setQUALAWARDRESULT(String qUALAWARDRESULT) {
		QUALAWARDRESULT = qUALAWARDRESULT;
	}
	public String getQUALID() {
		return QUALID;
	}
	public void setQUALID(String qUALID) {
		QUALID = qUALID;
	}
	public String getTHESISTITLE() {
		return THESISTITLE;
	}
	public void setTHESISTITLE(String tHESISTITLE) {
		THESISTITLE = tHESISTITLE;
	}
	public List<QualificationAwardAccreditationDTO> getQualificationAwardAccreditationDTO() {
		return qualificationAwardAccreditationDTO;
	}
	public void setQualificationAwardAccreditationDTO(
			List<QualificationAwardAccreditationDTO> qualificationAwardAccreditationDTO) {
		this.qualificationAwardAccreditationDTO = qualificationAwardAccreditationDTO;
	}
	/**
	 * Only the list's size is checked here, not its entries. A list holding one empty
	 * accreditation makes the award non-empty, while a null or empty list counts as empty.
	 */
	public boolean isEmpty() {
		return isBlank(QUALAWARDID) && isBlank(QUALAWARDRESULT) && isBlank(QUALID) && isBlank(THESISTITLE)
				&& (qualificationAwardAccreditationDTO == null || qualificationAwardAccreditationDTO.isEmpty());
	}

	private boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
