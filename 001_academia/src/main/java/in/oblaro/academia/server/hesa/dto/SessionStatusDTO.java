/*
 * Pairs a status with the date it takes effect. isEmpty is true only when the date is null and the
 * status is null or whitespace, so either value alone makes the record non-empty.
 */
package in.oblaro.academia.server.hesa.dto;

import java.util.Date;

public class SessionStatusDTO {
	private Date STATUSVALIDFROM;
	private String STATUSCHANGEDTO;
	
	public Date getSTATUSVALIDFROM() {
		return STATUSVALIDFROM;
	}
	public void setSTATUSVALIDFROM(Date sTATUSVALIDFROM) {
		this.STATUSVALIDFROM = sTATUSVALIDFROM;
	}
	public String getSTATUSCHANGEDTO() {
		return STATUSCHANGEDTO;
	}
	public void setSTATUSCHANGEDTO(String sTATUSCHANGEDTO) {
		this.STATUSCHANGEDTO = sTATUSCHANGEDTO;
	}
	public boolean isEmpty() {
		return STATUSVALIDFROM == null && isBlank(STATUSCHANGEDTO);
	}

	private boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}
	
}
