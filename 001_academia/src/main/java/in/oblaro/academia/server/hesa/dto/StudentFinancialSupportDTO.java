/*
 * Holds one financial-support entry as two strings and an optional Double amount, with isEmpty
 * reporting whether any of the three is set.
 */
package in.oblaro.academia.server.hesa.dto;

public class StudentFinancialSupportDTO {

	private String FINSUPTYPE;
	private String APPSPEND;
	private Double FINSUPAMOUNT;

	public String getFINSUPTYPE() {
		return FINSUPTYPE;
	}

	public void setFINSUPTYPE(String fINSUPTYPE) {
		FINSUPTYPE = fINSUPTYPE;
	}

	public String getAPPSPEND() {
		return APPSPEND;
	}

	public void setAPPSPEND(String aPPSPEND) {
		APPSPEND = aPPSPEND;
	}

	public Double getFINSUPAMOUNT() {
		return FINSUPAMOUNT;
	}

	public void setFINSUPAMOUNT(Double fINSUPAMOUNT) {
		FINSUPAMOUNT = fINSUPAMOUNT;
	}

	/**
	 * True when both strings are null or whitespace and the amount is null; an amount of 0.0
	 * counts as set.
	 */
	public boolean isEmpty() {
		return isBlank(FINSUPTYPE) && isBlank(APPSPEND) && FINSUPAMOUNT == null;
	}

	private boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}
	
}
