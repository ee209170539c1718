/*
 * Lists scholarship categories, including an ALL value, each carrying a code and a label, and
 * converts between constants and codes. Jackson 1.x writes a constant as its codeName via toValue
 * and reads it via create. fromCodeName gives the same mapping but returns null instead of
 * throwing.
 */
package in.oblaro.academia.common.enumeration;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ScholarshipCategoryEnum {

	DEPARTMENTAL("DEPARTMENTAL","Departmental"),
	NOMINATION("NOMINATION","Nomination"),
	NSFAS("NSFAS","NSFAS"),
	NRF("NRF","NRF"),
	ALL("ALL","All");

	private String codeName;
    
    private String codeValue;
  
    ScholarshipCategoryEnum(String codeName, String codeValue) {
    	this.codeName = codeName;
		this.codeValue = codeValue;
    }
        
	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	@Override
	public String toString() { // Overriding
		return super.toString();
	}

	@JsonValue
	public String toValue() {
	    StringBuilder builder = new StringBuilder();
	    builder.append(codeName);
	    return builder.toString();
	}

	
	/**
	 * An unmatched code returns null. A null argument throws NullPointerException from the String
	 * switch.
	 */
	public static ScholarshipCategoryEnum fromCodeName(String codeName) {
		switch (codeName) {
		case "DEPARTMENTAL":
			return DEPARTMENTAL;
		case "NOMINATION":
			return NOMINATION;
		case "NSFAS":
			return NSFAS;
		case "NRF":
			return NRF;
		case "ALL":
			return ALL;
		default:
			return null;
		}
   	}
	
	
	/**
	 * Scans values() comparing the codeName field. It throws IllegalArgumentException on null or
	 * on a label such as "Departmental", while "DEPARTMENTAL" maps to DEPARTMENTAL.
	 */
	@JsonCreator
	public static ScholarshipCategoryEnum create(String value) {
	    if (value == null) {
	        throw new IllegalArgumentException();
	    }
	    for (ScholarshipCategoryEnum v : values()) {
	        if (value.equals(v.codeName)) {
	            return v;
	        }
	    }
	    throw new IllegalArgumentException();
	}
}
