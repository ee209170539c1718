/*
 * Holds an entry profile record as nineteen free-text string fields plus two nested lists of
 * qualification award objects, each with a plain getter and setter. The only logic is isEmpty. It
 * returns true when every string is null or whitespace-only and every nested award, postgraduate
 * or not, is null or reports empty through its own isEmpty. A caller can use it to skip a profile
 * that carries no data, with emptiness judged across the nested awards as well as the flat fields.
 */
package in.oblaro.academia.server.hesa.dto;

import java.util.ArrayList;
import java.util.List;

public class EntryProfileDTO {

	/**
	 * The string fields are public and also have setters, so values may be written either way;
	 * isEmpty reads the fields directly and sees both.
	 */
	public String ACCESSPRG;
	public String APELCRD;
	public String CARELEAVER;
	public String CRDPTSTU;
	public String CRDSCM;
	public String ENTPRODEP;
	public String ESTRANGED;
	public String HIGHESTQOE;
	public String MARSTAT;
	public String PARED;
	public String PERMADDCOUNTRY;
	public String PERMADDPOSTCODE;
	public String PREVIOUSPROVIDER;
	public String RELIGIOUSBGROUND;
	public String SEC;
	public String SOC2010;
	public String SOC2020;
	public String UCASSCHEMECODE;
	public String YRLLPROV;
	/**
	 * Starts as an empty list, so a new object passes isEmpty and callers can add to the list
	 * obtained from the getter without a null check; the setter can still replace it with null,
	 * which isEmpty accepts.
	 */
	private List<PostGraduateEntryQualificationAwardDTO> postGraduateEntryQualificationAwardDTO= new ArrayList<PostGraduateEntryQualificationAwardDTO>();
	private List<EntryQualificationAwardDTO> entryQualificationAwardDTO= new ArrayList<EntryQualificationAwardDTO>();
	public String getACCESSPRG() {
		return ACCESSPRG;
	}
	public void setACCESSPRG(String aCCESSPRG) {
		ACCESSPRG = aCCESSPRG;
	}
	public String getAPELCRD() {
		return APELCRD;
	}
	public void setAPELCRD(String aPELCRD) {
		APELCRD = aPELCRD;
	}
	public String getCARELEAVER() {
		return CARELEAVER;
	}
	public void setCARELEAVER(String cARELEAVER) {
		CARELEAVER = cARELEAVER;
	}
	public String getCRDPTSTU() {
		return CRDPTSTU;
	}
	public void setCRDPTSTU(String cRDPTSTU) {
		CRDPTSTU = cRDPTSTU;
	}
	public String getCRDSCM() {
		return CRDSCM;
	}
	public void setCRDSCM(String cRDSCM) {
		CRDSCM = cRDSCM;
	}
	public String getENTPRODEP() {
		return ENTPRODEP;
	}
	public void setENTPRODEP(String eNTPRODEP) {
		ENTPRODEP = eNTPRODEP;
	}
	public String getESTRANGED() {
		return ESTRANGED;
	}
	public void setESTRANGED(String eSTRANGED) {
		ESTRANGED = eSTRANGED;
	}
	public String getHIGHESTQOE() {
		return HIGHESTQOE;
	}
	public void setHIGHESTQOE(String hIGHESTQOE) {
		HIGHESTQOE = hIGHESTQOE;
	}
	public String getMARSTAT() {
		return MARSTAT;
	}
	public void setMARSTAT(String mARSTAT) {
		MARSTAT = mARSTAT;
	}
	public String getPARED() {
		return PARED;
	}
	public void setPARED(String pARED) {
		PARED = pARED;
	}
	public String getPERMADDCOUNTRY() {
		return PERMADDCOUNTRY;
	}
	public void setPERMADDCOUNTRY(String pERMADDCOUNTRY) {
		PERMADDCOUNTRY = pERMADDCOUNTRY;
	}
	public String getPERMADDPOSTCODE() {
		return PERMADDPOSTCODE;
	}
	public void setPERMADDPOSTCODE(String pERMADDPOSTCODE) {
		PERMADDPOSTCODE = pERMADDPOSTCODE;
	}
	public String getPREVIOUSPROVIDER() {
		return PREVIOUSPROVIDER;
	}
	public void setPREVIOUSPROVIDER(String pREVIOUSPROVIDER) {
		PREVIOUSPROVIDER = pREVIOUSPROVIDER;
	}
	public String getRELIGIOUSBGROUND() {
		return RELIGIOUSBGROUND;
	}
	public void setRELIGIOUSBGROUND(String rELIGIOUSBGROUND) {
		RELIGIOUSBGROUND = rELIGIOUSBGROUND;
	}
	public String getSEC() {
		return SEC;
	}
	public void setSEC(String sEC) {
		SEC = sEC;
	}
	public String getSOC2010() {
		return SOC2010;
	}
	public void setSOC2010(String sOC2010) {
		SOC2010 = sOC2010;
	}
	public String getSOC2020() {
		return SOC2020;
	}
	public void setSOC2020(String sOC2020) {
		SOC2020 = sOC2020;
	}
	public String getUCASSCHEMECODE() {
		return UCASSCHEMECODE;
	}
	public void setUCASSCHEMECODE(String uCASSCHEMECODE) {
		UCASSCHEMECODE = uCASSCHEMECODE;
	}
	public String getYRLLPROV() {
		return YRLLPROV;
	}
	public void setYRLLPROV(String yRLLPROV) {
		YRLLPROV = yRLLPROV;
	}
	/**
	 * Returns the held list itself, so adding or removing entries through it changes this object
	 * and what isEmpty sees.
	 */
	public List<PostGraduateEntryQualificationAwardDTO> getPostGraduateEntryQualificationAwardDTO() {
		return postGraduateEntryQualificationAwardDTO;
	}
	/**
	 * Replaces the reference outright; null is allowed and later counts as no awards in isEmpty.
	 */
	public void setPostGraduateEntryQualificationAwardDTO(
			List<PostGraduateEntryQualificationAwardDTO> postGraduateEntryQualificationAwardDTO) {
		this.postGraduateEntryQualificationAwardDTO = postGraduateEntryQualificationAwardDTO;
	}
	public List<EntryQualificationAwardDTO> getEntryQualificationAwardDTO() {
		return entryQualificationAwardDTO;
	}
	public void setEntryQualificationAwardDTO(List<EntryQualificationAwardDTO> entryQualificationAwardDTO) {
		this.entryQualificationAwardDTO = entryQualificationAwardDTO;
	}

	/**
	 * Chains the checks with && so evaluation stops at the first field with content. For example,
	 * ACCESSPRG set to two spaces and APELCRD set to "1" makes the first check pass as blank and
	 * the second fail, returning false without reading the rest. A list holding only null entries,
	 * or only awards that report empty, still counts as empty, and an empty list makes allMatch
	 * return true.
	 */
	public boolean isEmpty() {
		return isBlank(ACCESSPRG) &&
				isBlank(APELCRD) &&
				isBlank(CARELEAVER) &&
				isBlank(CRDPTSTU) &&
				isBlank(CRDSCM) &&
				isBlank(ENTPRODEP) &&
				isBlank(ESTRANGED) &&
				isBlank(HIGHESTQOE) &&
				isBlank(MARSTAT) &&
				isBlank(PARED) &&
				isBlank(PERMADDCOUNTRY) &&
				isBlank(PERMADDPOSTCODE) &&
				isBlank(PREVIOUSPROVIDER) &&
				isBlank(RELIGIOUSBGROUND) &&
				isBlank(SEC) &&
				isBlank(SOC2010) &&
				isBlank(SOC2020) &&
				isBlank(UCASSCHEMECODE) &&
				isBlank(YRLLPROV) &&
				(postGraduateEntryQualificationAwardDTO == null || postGraduateEntryQualificationAwardDTO.stream().allMatch(p -> p == null || p.isEmpty())) &&
				(entryQualificationAwardDTO == null ||entryQualificationAwardDTO.stream().allMatch(e -> e == null || e.isEmpty()));
	}

	/**
	 * Null, the empty string and whitespace-only text such as three spaces all count as blank,
	 * because trim strips leading and trailing characters up to the space character before the
	 * emptiness check.
	 */
	private boolean isBlank(String value) {
		return value == null || value.trim().isEmpty();
	}
}
