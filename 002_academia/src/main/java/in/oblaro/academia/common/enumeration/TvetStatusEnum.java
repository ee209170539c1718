/*
 * Six processing statuses, each with a code name and display text, with no list of constants; JSON
 * writes the code name through toValue and reads it through create, which rejects null or unknown
 * text with IllegalArgumentException.
 */
package in.oblaro.academia.common.enumeration;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum TvetStatusEnum {
	PENDING("PENDING", "Pending"),
	COMPLETED("COMPLETED", "Completed"),
	IN_PROGRESS("IN_PROGRESS", "In Progress"),
	EMAIL_SENT("EMAIL_SENT", "Email Sent"),
	ERROR("ERROR", "Error"),
	GENERATED("GENERATED","Generated");
	
	private String codeName;
    private String codeValue;
    
    TvetStatusEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName(){
    	return codeName;
    }
    
    /**
     * Matches the literal names, so it keeps working even if setCodeName changes a field; unknown
     * text gives null and null throws NullPointerException.
     */
    public static TvetStatusEnum fromCodeName(String codeName){
    	switch(codeName){
    	case "PENDING": return PENDING;
    	case "COMPLETED": return COMPLETED;
    	case "IN_PROGRESS": return IN_PROGRESS;
    	case "EMAIL_SENT": return EMAIL_SENT;
    	case "ERROR": return ERROR;
    	case "GENERATED": return GENERATED;
    	
    	}
		return null;
    	
    }
/**
 * Returns the constant's name, which equals the code name only while setCodeName has not been
 * called.
 */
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
    public static TvetStatusEnum create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for(TvetStatusEnum v : values()) {
            if(value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }
	public String getCodeName() {
		return codeName;
	}
	/**
	 * Because constants are shared, this alters create and toValue for every caller.
	 */
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}
	public String getCodeValue() {
		return codeValue;
	}
	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}
}
