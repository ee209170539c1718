/*
 * Defines six statuses, each with a code name and a label. Jackson writes the code name through
 * toValue and reads it through create, while fromCodeName is a lookup that returns null on no
 * match. APPROVED is the only constant whose code name differs from its constant name, and both
 * lookups accept either spelling for it.
 */
package in.oblaro.academia.common.enumeration;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ScholarShipRequstStatus {

	ASSIGNED("ASSIGNED", "Assigned"),
	/**
	 * Its code name is "Approved", so toValue serializes it as "Approved" while toString gives
	 * "APPROVED".
	 */
	APPROVED("Approved", "Approved"),
	REASSIGNED("REASSIGNED", "Re-Assigned"),
	REJECTED("REJECTED", "Rejected"),
	CLOSED("CLOSED", "Closed"),
	/**
	 * Shares the label "Rejected" with REJECTED, so only the code name tells the two apart.
	 */
	REJECTED_BO("REJECTED_BO","Rejected");

	private String codeName;
	private String codeValue;

	ScholarShipRequstStatus(final String codeName, final String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	/**
	 * @return the codeName
	 */
	public String getCodeName() {
		return codeName;
	}

	/**
	 * @param : codeName the codeName to set
	 */
	public void setCodeName(final String codeName) {
		this.codeName = codeName;
	}

	/**
	 * @return the codeValue
	 */
	public String getCodeValue() {
		return codeValue;
	}

	/**
	 * @param : codeValue the codeValue to set
	 */
	public void setCodeValue(final String codeValue) {
		this.codeValue = codeValue;
	}
	
	 @Override
	    public String toString() {
	        return super.toString();
	    }
	    
	    @JsonValue
	    public String toValue(){
	        StringBuilder builder = new StringBuilder();
	        builder.append(codeName);
	        return builder.toString();
	    }

	    /**
	     * Accepts both spellings for APPROVED, so "APPROVED" and "Approved" give the same
	     * constant; other names must match exactly, unknown ones give null, and null throws
	     * NullPointerException from the switch.
	     */
	    public static ScholarShipRequstStatus fromCodeName(final String codeName){
	        switch(codeName){
	            case "ASSIGNED":
	                return ASSIGNED;
	            case "APPROVED":
	            case "Approved":
	                return APPROVED;
	            case "REASSIGNED":
	                return REASSIGNED;
	            case "REJECTED":
	                return REJECTED;
	            case "CLOSED":
	            	return CLOSED;
	            case "REJECTED_BO":
	            	return REJECTED_BO;
	        }

	        return null;
	    }
	    
	    /**
	     * Exact, case-sensitive codeName or constant name match. Null or unmatched input throws
	     * IllegalArgumentException.
	     */
	    @JsonCreator
	    public static ScholarShipRequstStatus create (String value) {
	        if(value == null) {
	            throw new IllegalArgumentException();
	        }
	        for(ScholarShipRequstStatus v : values()) {
	            if(value.equals(v.codeName) || value.equals(v.name())) {
	                return v;
	            }
	        }
	        throw new IllegalArgumentException();
	    }

}
