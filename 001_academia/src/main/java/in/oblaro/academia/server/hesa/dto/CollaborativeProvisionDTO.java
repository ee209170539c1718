/*
 * Holds one collaborative-provision entry as four text values, exposed both as public fields and
 * through getters and setters. isEmpty lets a caller tell an entry with every value blank from one
 * that carries data.
 */
package in.oblaro.academia.server.hesa.dto;

public class CollaborativeProvisionDTO {

	public String COLPROVTYPEID;
	public String PARTNERNUMHUS;
	public String PARTNERSID;
	public String PARTNERUKPRN;
	
    public String getCOLPROVTYPEID() {
		return COLPROVTYPEID;
	}
	public void setCOLPROVTYPEID(String cOLPROVTYPEID) {
		COLPROVTYPEID = cOLPROVTYPEID;
	}
	public String getPARTNERNUMHUS() {
		return PARTNERNUMHUS;
	}
	public void setPARTNERNUMHUS(String pARTNERNUMHUS) {
		PARTNERNUMHUS = pARTNERNUMHUS;
	}
	public String getPARTNERSID() {
		return PARTNERSID;
	}
	public void setPARTNERSID(String pARTNERSID) {
		PARTNERSID = pARTNERSID;
	}
	public String getPARTNERUKPRN() {
		return PARTNERUKPRN;
	}
	public void setPARTNERUKPRN(String pARTNERUKPRN) {
		PARTNERUKPRN = pARTNERUKPRN;
	}
	
    // ------------------------------------------------------------------
    // Helper
    // ------------------------------------------------------------------

    public boolean isEmpty() {
        // Returns true only when all four values are blank. For example, null, "" and "  " all
        // count as blank, but a single non-blank partner id makes the result false.
        return isBlank(COLPROVTYPEID)
                && isBlank(PARTNERNUMHUS)
                && isBlank(PARTNERSID)
                && isBlank(PARTNERUKPRN);
    }

    /**
     * trim() strips leading and trailing whitespace, so a string of spaces or tabs counts the same
     * as null.
     */
    private boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
	
	
}
