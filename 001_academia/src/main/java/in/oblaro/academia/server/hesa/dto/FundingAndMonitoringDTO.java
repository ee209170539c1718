/*
 * Holds four private funding and monitoring string fields with getters and setters; isEmpty
 * returns true only when all four are null or whitespace-only.
 */
package in.oblaro.academia.server.hesa.dto;

public class FundingAndMonitoringDTO {
	
	private String ELQ;
	private String FUNDCOMP;
	private String FUNDLENGTH;
	private String NONREGFEE;
	public String getELQ() {
		return ELQ;
	}
	public void setELQ(String eLQ) {
		ELQ = eLQ;
	}
	public String getFUNDCOMP() {
		return FUNDCOMP;
	}
	public void setFUNDCOMP(String fUNDCOMP) {
		FUNDCOMP = fUNDCOMP;
	}
	public String getFUNDLENGTH() {
		return FUNDLENGTH;
	}
	public void setFUNDLENGTH(String fUNDLENGTH) {
		FUNDLENGTH = fUNDLENGTH;
	}
	public String getNONREGFEE() {
		return NONREGFEE;
	}
	public void setNONREGFEE(String nONREGFEE) {
		NONREGFEE = nONREGFEE;
	}
	/**
	 * Short-circuits at the first field with non-blank text, so a value in NONREGFEE alone is
	 * enough to return false.
	 */
	public boolean isEmpty() {
		return isBlank(ELQ) &&
				isBlank(FUNDCOMP) &&
				isBlank(FUNDLENGTH) &&
				isBlank(NONREGFEE);
	}

	private boolean isBlank(String value) {
		return value == null || value.trim().isEmpty();
	}

}
