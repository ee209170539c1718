/*
 * Defines three leave credit types, each with a code name and a display text, and converts them to
 * and from strings. Jackson writes a constant as its code name via toValue and reads it via
 * create, which throws IllegalArgumentException on null or unknown input, whereas fromCodeName
 * returns null for unknown names.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum HRLeaveCreditTypeEnum {
	RECURRING("RECURRING","Recurring"),
	ONE_TIME("ONE_TIME","One Time"),
	NOT_APPLICABLE("NOT_APPLICABLE","Not Applicable");

	private String codeName;
    private String codeValue;

    /**
     * Holds ONE_TIME before RECURRING, so its order differs from declaration order and from
     * values(); code that indexes into this list must not assume the two agree.
     */
    public static List<HRLeaveCreditTypeEnum> hrLeaveCreditTypeEnum;
    static {
        hrLeaveCreditTypeEnum = new ArrayList<HRLeaveCreditTypeEnum>();
        hrLeaveCreditTypeEnum.add(ONE_TIME);
        hrLeaveCreditTypeEnum.add(RECURRING);
        hrLeaveCreditTypeEnum.add(NOT_APPLICABLE);        
    }
    
    HRLeaveCreditTypeEnum(String codeName, String codeValue){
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
     * Null input throws NullPointerException from the string switch; "ONE_TIME" returns ONE_TIME
     * but "One Time" returns null, since only code names match.
     */
    public static HRLeaveCreditTypeEnum fromCodeName(final String codeName) {
		switch (codeName) {
		case "RECURRING":
			return RECURRING;
		case "ONE_TIME":
			return ONE_TIME;
		case "NOT_APPLICABLE":
			return NOT_APPLICABLE;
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
        builder.append(codeName);
        return builder.toString();
    }
    
    @JsonCreator
    public static HRLeaveCreditTypeEnum create(String value) {
        if (value == null) { 
            throw new IllegalArgumentException();
        }
        for (HRLeaveCreditTypeEnum v : values()) { 
            if (value.equals(v.codeName)) { 
                return v;
            }
        }
        throw new IllegalArgumentException();
    }
    
    public static List<HRLeaveCreditTypeEnum> getHrLeaveCreditTypeEnum(){
		return hrLeaveCreditTypeEnum;
	}
}
