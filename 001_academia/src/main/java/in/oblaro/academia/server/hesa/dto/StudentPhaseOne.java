/*
 * Holds one student's top-level values as a mutable bean: nineteen scalar fields, one of them a
 * Date and the rest strings, plus three lists of child DTOs. Values are set and read through plain
 * accessors with no checks or conversion. Child lists can be replaced through setters or grown
 * through the live list a getter returns.
 */
package in.oblaro.academia.server.hesa.dto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StudentPhaseOne {

	private String ADMISSIONCODE;
	/**
	 * The only non-string scalar. A Date is mutable and stored by reference, so altering the Date
	 * passed to setBIRTHDTE afterwards also alters what getBIRTHDTE returns.
	 */
	private Date BIRTHDTE;
	private String ETHNIC;
	private String FNAMES;
	private String GENDERID;
	private String NATION;
	private String OWNSTU;
	private String RELIGION;
	private String SCN;
	private String SEXID;
	private String SEXORT;
	private String SID;
	private String SNAME16;
	private String SSN;
	private String SURNAME;
	private String TTACCOM;
	private String TTPCODE;
	private String UCASPERID;
	private String ULN;
	/**
	 * Each child list starts as an empty ArrayList, so a fresh object returns non-null lists and
	 * items can be appended through the getters without calling a setter first.
	 */
	private List<DisabilityDTO> disabilityDTO = new ArrayList<DisabilityDTO>();
	private List<EngagementDTO> engagementDTO = new ArrayList<EngagementDTO>();
	private List<LanguageProficiencyDTO> languageProficiencyDTO = new ArrayList<LanguageProficiencyDTO>();

	public String getADMISSIONCODE() {
		return ADMISSIONCODE;
	}

	public void setADMISSIONCODE(String aDMISSIONCODE) {
		ADMISSIONCODE = aDMISSIONCODE;
	}

	public Date getBIRTHDTE() {
		return BIRTHDTE;
	}

	public void setBIRTHDTE(Date bIRTHDTE) {
		BIRTHDTE = bIRTHDTE;
	}

	public String getETHNIC() {
		return ETHNIC;
	}

	public void setETHNIC(String eTHNIC) {
		ETHNIC = eTHNIC;
	}

	public String getFNAMES() {
		return FNAMES;
	}

	public void setFNAMES(String fNAMES) {
		FNAMES = fNAMES;
	}

	public String getGENDERID() {
		return GENDERID;
	}

	public void setGENDERID(String gENDERID) {
		GENDERID = gENDERID;
	}

	public String getNATION() {
		return NATION;
	}

	public void setNATION(String nATION) {
		NATION = nATION;
	}

	public String getOWNSTU() {
		return OWNSTU;
	}

	public void setOWNSTU(String oWNSTU) {
		OWNSTU = oWNSTU;
	}

	public String getRELIGION() {
		return RELIGION;
	}

	public void setRELIGION(String rELIGION) {
		RELIGION = rELIGION;
	}

	public String getSCN() {
		return SCN;
	}

	public void setSCN(String sCN) {
		SCN = sCN;
	}

	public String getSEXID() {
		return SEXID;
	}

	public void setSEXID(String sEXID) {
		SEXID = sEXID;
	}

	public String getSEXORT() {
		return SEXORT;
	}

	public void setSEXORT(String sEXORT) {
		SEXORT = sEXORT;
	}

	public String getSID() {
		return SID;
	}

	public void setSID(String sID) {
		SID = sID;
	}

	public String getSNAME16() {
		return SNAME16;
	}

	public void setSNAME16(String sNAME16) {
		SNAME16 = sNAME16;
	}

	public String getSSN() {
		return SSN;
	}

	public void setSSN(String sSN) {
		SSN = sSN;
	}

	public String getSURNAME() {
		return SURNAME;
	}

	public void setSURNAME(String sURNAME) {
		SURNAME = sURNAME;
	}

	public String getTTACCOM() {
		return TTACCOM;
	}

	public void setTTACCOM(String tTACCOM) {
		TTACCOM = tTACCOM;
	}

	public String getTTPCODE() {
		return TTPCODE;
	}

	public void setTTPCODE(String tTPCODE) {
		TTPCODE = tTPCODE;
	}

	public String getUCASPERID() {
		return UCASPERID;
	}

	public void setUCASPERID(String uCASPERID) {
		UCASPERID = uCASPERID;
	}

	public String getULN() {
		return ULN;
	}

	public void setULN(String uLN) {
		ULN = uLN;
	}

	/**
	 * Returns the live list, not a copy; additions or removals made by a caller change this
	 * object, and the same holds for the other two list getters.
	 */
	public List<DisabilityDTO> getDisabilityDTO() {
		return disabilityDTO;
	}

	/**
	 * Stores the caller's list reference as is, so later changes the caller makes to that list
	 * show through here; passing null makes the getter return null.
	 */
	public void setDisabilityDTO(List<DisabilityDTO> disabilityDTO) {
		this.disabilityDTO = disabilityDTO;
	}

	public List<EngagementDTO> getEngagementDTO() {
		return engagementDTO;
	}

	public void setEngagementDTO(List<EngagementDTO> engagementDTO) {
		this.engagementDTO = engagementDTO;
	}

	public List<LanguageProficiencyDTO> getLanguageProficiencyDTO() {
		return languageProficiencyDTO;
	}

	public void setLanguageProficiencyDTO(List<LanguageProficiencyDTO> languageProficiencyDTO) {
		this.languageProficiencyDTO = languageProficiencyDTO;
	}

}
