/*
 * Maps four employee attribute kinds to a code name and a display text, and converts between
 * constants and strings in two ways. Jackson writes a constant as its code name through toValue
 * and reads it back through create, while fromCodeName is a lenient lookup that returns null for
 * unknown names. Each constant's fields and the static list are public to change, so any edit
 * reaches every caller in the JVM.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum HREmployeeAttributeTypeEnum {
	GENDER("GENDER","Gender"),
	USER_GROUP_TYPE("USER_GROUP_TYPE","User Group Type"),
	DEPARTMENT("DEPARTMENT","Department"),
	DESIGNATION("DESIGNATION","Designation");

	private String codeName;
    private String codeValue;

    /**
     * Filled once in declaration order by the static block below; the getter hands out this same
     * list, not a copy.
     */
    public static List<HREmployeeAttributeTypeEnum> hrEmployeeAttributeTypeEnum;
    static {
        hrEmployeeAttributeTypeEnum = new ArrayList<HREmployeeAttributeTypeEnum>();
        hrEmployeeAttributeTypeEnum.add(GENDER);
        hrEmployeeAttributeTypeEnum.add(USER_GROUP_TYPE);
        hrEmployeeAttributeTypeEnum.add(DEPARTMENT);
        hrEmployeeAttributeTypeEnum.add(DESIGNATION);        
    }
    
    HREmployeeAttributeTypeEnum(String codeName, String codeValue){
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
     * Switches on fixed literals rather than the codeName field, so it keeps matching the original
     * names after setCodeName; a null argument throws NullPointerException from the string switch,
     * and an unknown name yields null.
     */
    public static HREmployeeAttributeTypeEnum fromCodeName(final String codeName) {
    	HREmployeeAttributeTypeEnum attributeTypeEnum = null;
    	switch (codeName){
	    	case "GENDER" :
	    		attributeTypeEnum = GENDER;
	    		break;
	    	case "USER_GROUP_TYPE" :
	    		attributeTypeEnum = USER_GROUP_TYPE;
	    		break;
	    	case "DEPARTMENT" :
	    		attributeTypeEnum = DEPARTMENT;
	    		break;
	    	case "DESIGNATION"	:
	    		attributeTypeEnum = DESIGNATION;
	    		break;
    	}
    	return attributeTypeEnum;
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
    public static HREmployeeAttributeTypeEnum create(String value) {
        if (value == null) { 
            throw new IllegalArgumentException();
        }
        for (HREmployeeAttributeTypeEnum v : values()) { 
            if (value.equals(v.codeName)) { 
                return v;
            }
        }
        throw new IllegalArgumentException();
    }
    
    public static List<HREmployeeAttributeTypeEnum> getHrEmployeeAttributeTypeEnum(){
		return hrEmployeeAttributeTypeEnum;
	}
}
