/*
 * Holds one off-venue activity record as eleven nullable fields filled through plain setters.
 * Callers set fields one at a time, then use isEmpty to tell a record with no data from one with
 * at least one value. Strings made only of whitespace count as unset.
 */
package in.oblaro.academia.server.hesa.dto;

import java.util.Date;

public class OffVenueActivityDTO {
	private String OVAID;
	private Integer ACTDURATION;
	private String ACTDURATIONTYPE;
	/**
	 * Dates are stored and returned as the same mutable Date object the caller passed, so changing
	 * that object later also changes this record.
	 */
	private Date ACTENDDATE;
	private Date ACTSTARTDATE;
	private String ACTTYPEID;
	private String COUNTRY;
	private String HOSTID;
	private String HOSTIDTYPE;
	private String MOBSCHEME;
	private String MODINSTIDD;
	
	public String getOVAID() {
		return OVAID;
	}
	public void setOVAID(String oVAID) {
		this.OVAID = oVAID;
	}
	public Integer getACTDURATION() {
		return ACTDURATION;
	}
	public void setACTDURATION(Integer aCTDURATION) {
		this.ACTDURATION = aCTDURATION;
	}
	public String getACTDURATIONTYPE() {
		return ACTDURATIONTYPE;
	}
	public void setACTDURATIONTYPE(String aCTDURATIONTYPE) {
		this.ACTDURATIONTYPE = aCTDURATIONTYPE;
	}
	public Date getACTENDDATE() {
		return ACTENDDATE;
	}
	public void setACTENDDATE(Date aCTENDDATE) {
		this.ACTENDDATE = aCTENDDATE;
	}
	public Date getACTSTARTDATE() {
		return ACTSTARTDATE;
	}
	public void setACTSTARTDATE(Date aCTSTARTDATE) {
		this.ACTSTARTDATE = aCTSTARTDATE;
	}
	public String getACTTYPEID() {
		return ACTTYPEID;
	}
	public void setACTTYPEID(String aCTTYPEID) {
		this.ACTTYPEID = aCTTYPEID;
	}
	public String getCOUNTRY() {
		return COUNTRY;
	}
	public void setCOUNTRY(String cOUNTRY) {
		this.COUNTRY = cOUNTRY;
	}
	public String getHOSTID() {
		return HOSTID;
	}
	public void setHOSTID(String hOSTID) {
		this.HOSTID = hOSTID;
	}
	public String getHOSTIDTYPE() {
		return HOSTIDTYPE;
	}
	public void setHOSTIDTYPE(String hOSTIDTYPE) {
		this.HOSTIDTYPE = hOSTIDTYPE;
	}
	public String getMOBSCHEME() {
		return MOBSCHEME;
	}
	public void setMOBSCHEME(String mOBSCHEME) {
		this.MOBSCHEME = mOBSCHEME;
	}
	public String getMODINSTIDD() {
		return MODINSTIDD;
	}
	public void setMODINSTIDD(String mODINSTIDD) {
		this.MODINSTIDD = mODINSTIDD;
	}
	/**
	 * True only when all eleven fields are null or blank. One non-blank string such as COUNTRY = "
	 * x " makes it false, and so does any non-null number or date, including ACTDURATION = 0.
	 */
	public boolean isEmpty() {
		return isBlank(OVAID) && ACTDURATION == null && isBlank(ACTDURATIONTYPE) && ACTENDDATE == null
				&& ACTSTARTDATE == null && isBlank(ACTTYPEID) && isBlank(COUNTRY) && isBlank(HOSTID)
				&& isBlank(HOSTIDTYPE) && isBlank(MOBSCHEME) && isBlank(MODINSTIDD);
	}

	private boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}
	
}
