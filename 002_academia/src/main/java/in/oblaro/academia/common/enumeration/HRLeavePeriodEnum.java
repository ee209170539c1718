/*
 * Defines four leave periods from monthly to yearly, each with a code name and display text.
 * Strings become constants through create, used by Jackson and strict about null or unknown input,
 * or through fromCodeName, which returns null instead; toValue sends the code name back out.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum HRLeavePeriodEnum {
	MONTHLY("MONTHLY","Monthly"),
	QUARTERLY("QUARTERLY","Quarterly"),
	HALF_YEARLY("HALF_YEARLY","Half Yearly"),
	YEARLY("YEARLY","Yearly");

	private String codeName;
    private String codeValue;

    /**
     * Public and mutable, filled in declaration order; getHrLeavePeriodEnum returns this same
     * instance, so any caller's edit is seen by all.
     */
    public static List<HRLeavePeriodEnum> hrLeavePeriodEnum;
    static {
        hrLeavePeriodEnum = new ArrayList<HRLeavePeriodEnum>();
        hrLeavePeriodEnum.add(MONTHLY);
        hrLeavePeriodEnum.add(QUARTERLY);
        hrLeavePeriodEnum.add(HALF_YEARLY);
        hrLeavePeriodEnum.add(YEARLY);        
    }
    
    HRLeavePeriodEnum(String codeName, String codeValue){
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
    
    /**
     * Matches fixed literals, not the codeName field, so a setCodeName call changes what create
     * and toValue use but not what this accepts; a null argument throws NullPointerException.
     */
    public static HRLeavePeriodEnum fromCodeName(final String codeName) {
		switch (codeName) {
			case "MONTHLY":
				return HRLeavePeriodEnum.MONTHLY;
			case "QUARTERLY":
				return HRLeavePeriodEnum.QUARTERLY;
			case "HALF_YEARLY":
				return HRLeavePeriodEnum.HALF_YEARLY;
			case "YEARLY":
				return HRLeavePeriodEnum.YEARLY;
		}
		return null;
	}

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Builds a new string from codeName; if a setter has made it null, StringBuilder appends the
     * text "null".
     */
    @JsonValue
    public String toValue() { 
        StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }
    
    @JsonCreator
    public static HRLeavePeriodEnum create(String value) {
        if (value == null) { 
            throw new IllegalArgumentException();
        }
        for (HRLeavePeriodEnum v : values()) { 
            if (value.equals(v.codeName)) { 
                return v;
            }
        }
        throw new IllegalArgumentException();
    }
    
    public static List<HRLeavePeriodEnum> getHrLeavePeriodEnum(){
		return hrLeavePeriodEnum;
	}
}
