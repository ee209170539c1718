/*
 * Holds one record of text, date and amount values and can tell, through isEmpty, when none of
 * them carries data. The accessors store and return values as given, and the Date fields keep the
 * caller's object rather than a copy, so later changes to that object show here.
 */
package in.oblaro.academia.server.hesa.dto;

import java.util.Date;

public class ModuleInstanceDTO {
	private String MODINSTID;
	private String APEL;
	private String INACTIVEMOD;
	private String LANGPCNT;
	/**
	 * MIFEEAMOUNT is a boxed Double, so null rather than 0.0 marks it unset.
	 */
	private Double MIFEEAMOUNT;
	private String MODCOUNT;
	private String MODID;
	private Date MODINSTENDDATE;
	private Date MODINSTSTARTDATE;
	private String MODULEOUTCOME;
	private String MODULERESULT;

	public String getMODINSTID() {
		return MODINSTID;
	}

	public void setMODINSTID(String modInstId) {
		this.MODINSTID = modInstId;
	}

	public String getAPEL() {
		return APEL;
	}

	public void setAPEL(String apel) {
		this.APEL = apel;
	}

	public String getINACTIVEMOD() {
		return INACTIVEMOD;
	}

	public void setINACTIVEMOD(String inactiveMod) {
		this.INACTIVEMOD = inactiveMod;
	}

	public String getLANGPCNT() {
		return LANGPCNT;
	}

	public void setLANGPCNT(String langPcnt) {
		this.LANGPCNT = langPcnt;
	}

	public Double getMIFEEAMOUNT() {
		return MIFEEAMOUNT;
	}

	public void setMIFEEAMOUNT(Double miFeeAmount) {
		this.MIFEEAMOUNT = miFeeAmount;
	}

	public String getMODCOUNT() {
		return MODCOUNT;
	}

	public void setMODCOUNT(String modCount) {
		this.MODCOUNT = modCount;
	}

	public String getMODID() {
		return MODID;
	}

	public void setMODID(String modId) {
		this.MODID = modId;
	}

	public Date getMODINSTENDDATE() {
		return MODINSTENDDATE;
	}

	public void setMODINSTENDDATE(Date modInstEndDate) {
		this.MODINSTENDDATE = modInstEndDate;
	}

	public Date getMODINSTSTARTDATE() {
		return MODINSTSTARTDATE;
	}

	public void setMODINSTSTARTDATE(Date modInstStartDate) {
		this.MODINSTSTARTDATE = modInstStartDate;
	}

	public String getMODULEOUTCOME() {
		return MODULEOUTCOME;
	}

	public void setMODULEOUTCOME(String moduleOutcome) {
		this.MODULEOUTCOME = moduleOutcome;
	}

	public String getMODULERESULT() {
		return MODULERESULT;
	}

	public void setMODULERESULT(String moduleResult) {
		this.MODULERESULT = moduleResult;
	}

	/**
	 * Strings count as empty when null or whitespace, the Double and the two Dates only when null,
	 * so a record whose sole value is MIFEEAMOUNT 0.0 is not empty. The && chain stops at the
	 * first field that holds data.
	 */
	public boolean isEmpty() {
		return isBlank(MODINSTID) && isBlank(APEL) && isBlank(INACTIVEMOD)
				&& isBlank(LANGPCNT) && MIFEEAMOUNT == null && isBlank(MODCOUNT)
				&& isBlank(MODID) && MODINSTENDDATE == null && MODINSTSTARTDATE == null
				&& isBlank(MODULEOUTCOME) && isBlank(MODULERESULT);
	}

	/**
	 * Testing null first means trim is never called on a null reference.
	 */
	private boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
