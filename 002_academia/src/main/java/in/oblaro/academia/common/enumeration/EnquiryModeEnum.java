/*
 * Records how an enquiry arrived: walk-in, online or telephone, each with a code name and display
 * text. The code name is the JSON form, produced by toValue and parsed by create. fromCodeName
 * does the same lookup but returns null on a miss. getEnquiryModeEnums offers all three constants
 * in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum EnquiryModeEnum {

	WALK_IN("WALK_IN", "Walk-In"),
	ONLINE("ONLINE","Online"),
	TELEPHONE("TELEPHONE","Telephone");
	
	private String codeName;
	private String codeValue;
	
	/**
	 * Built once in the static block. getEnquiryModeEnums returns this same mutable list.
	 */
	public static List<EnquiryModeEnum> enquiryModeEnums=new ArrayList<>();
	
	static {
		enquiryModeEnums.add(WALK_IN);
		enquiryModeEnums.add(ONLINE);
		enquiryModeEnums.add(TELEPHONE);
	
		
		
	}

	
	EnquiryModeEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName() {
		return this.codeName;
	}
	
	public static EnquiryModeEnum fromCodeName(String codeName) {
		// For example, "WALK_IN" returns WALK_IN, but the display text "Walk-In" falls to default
		// and returns null. Null input throws NullPointerException.
		switch (codeName) {
		
		case "WALK_IN": return  EnquiryModeEnum.WALK_IN;
		case "ONLINE": return  EnquiryModeEnum.ONLINE;
		case "TELEPHONE": return  EnquiryModeEnum.TELEPHONE;
		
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

	@JsonCreator
	public static EnquiryModeEnum create(String value) {
	    // Null and unmatched text both throw IllegalArgumentException, so bad JSON input fails to
	    // deserialize rather than yielding null.
	    if (value == null) {
	        throw new IllegalArgumentException();
	    }
	    for (EnquiryModeEnum v : values()) {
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

	public static List<EnquiryModeEnum> getEnquiryModeEnums() {
		return enquiryModeEnums;
	}



	
	
	
	
}
