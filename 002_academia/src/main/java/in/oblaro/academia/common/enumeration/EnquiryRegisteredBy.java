/*
 * Records who registered an enquiry, using six relations that each pair a code name with display
 * text. toValue marks the code name as the JSON form. create parses it strictly but carries no
 * @JsonCreator annotation, while fromCodeName returns null on a miss. The static list holds all
 * six constants in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonValue;

public enum EnquiryRegisteredBy {

	SELF("SELF", "Self"), 
	FATHER("FATHER","Father"),
	MOTHER("MOTHER","Mother"),
	SIBLING("SIBLING","Sibling"),
	GUARDIAN("GUARDIAN","Guardian"),
	FRIEND("FRIEND","Friend");
	
	private String codeName;
	private String codeValue;
	
	/**
	 * Filled at class load. getEnquiryRegisteredByList returns this same instance, so a caller's
	 * edits are seen everywhere.
	 */
	public static List<EnquiryRegisteredBy> enquiryRegisteredBy=new ArrayList<>();
	
	static {
		enquiryRegisteredBy.add(SELF);
		enquiryRegisteredBy.add(FATHER);
		enquiryRegisteredBy.add(MOTHER);
		enquiryRegisteredBy.add(SIBLING);
		enquiryRegisteredBy.add(GUARDIAN);
		enquiryRegisteredBy.add(FRIEND);
	}
	
	EnquiryRegisteredBy(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName() {
		return this.codeName;
	}
	
	public static EnquiryRegisteredBy fromCodeName(String codeName) {
		// Case-sensitive match on fixed literals: "GUARDIAN" returns GUARDIAN, "Guardian" returns
		// null, and a null argument throws NullPointerException from the switch.
		switch (codeName) {
		
		case "SELF": return  EnquiryRegisteredBy.SELF;
		case "FATHER": return EnquiryRegisteredBy.FATHER;
		case "MOTHER": return EnquiryRegisteredBy.MOTHER;
		case "SIBLING": return EnquiryRegisteredBy.SIBLING;
		case "GUARDIAN": return EnquiryRegisteredBy.GUARDIAN;
		case "FRIEND": return EnquiryRegisteredBy.FRIEND;
		
		default:
			break;
		}
		return null;
	}
	 
	@Override
	public String toString() {
		return super.toString();
	}
	
	@JsonValue
	public String toValue() {
	    StringBuilder builder = new StringBuilder();
	    builder.append(this.codeName);
	    return builder.toString();
	}

	public static EnquiryRegisteredBy create(String value) {
	    // Null is rejected before the loop. Any text that matches no codeName, such as "Father",
	    // also ends in IllegalArgumentException.
	    if (value == null) {
	        throw new IllegalArgumentException();
	    }
	    for (EnquiryRegisteredBy v : values()) {
	        if (value.equals(v.codeName)) {
	            return v;
	        }
	    }
	    throw new IllegalArgumentException();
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

	public static List<EnquiryRegisteredBy> getEnquiryRegisteredByList() {
		return enquiryRegisteredBy;
	}

	
	
	
	
}
