/*
 * Defines five eligibility criteria, each pairing an upper-case code name with display text. The
 * code name is the JSON form: toValue writes it and create reads it back. fromCodeName does the
 * same lookup but returns null instead of throwing. A static list sets which constants
 * geEligibilityCtiterias offers.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum EligibilityCtiteriaEnum {

	GENERIC           		  ("GENERIC",           			"Generic"),
	EMPLOYEEATTRIBUTEBASED    ("EMPLOYEEATTRIBUTEBASED",        "Employee Attribute Based"),
	EVENTBASED 			      ("EVENTBASED",      				"Event Based"),
	LOP 			          ("LOP",                           "Lop"),
	COMPENSATORY 			  ("COMPENSATORY",                  "Compensatory");
	private String codeName;
	private String codeValue;
	
	
	/**
	 * The static block below fills this list with GENERIC, EMPLOYEEATTRIBUTEBASED, LOP and
	 * COMPENSATORY, in that order. EVENTBASED is not in it, though fromCodeName and create still
	 * resolve it. geEligibilityCtiterias returns this same mutable list.
	 */
	public static List<EligibilityCtiteriaEnum> eligibilityCtiterias=new ArrayList<>();
	
	static {
		eligibilityCtiterias.add(GENERIC);
		eligibilityCtiterias.add(EMPLOYEEATTRIBUTEBASED);
	
		eligibilityCtiterias.add(LOP);
		eligibilityCtiterias.add(COMPENSATORY);
		
		
		
	}

	
	EligibilityCtiteriaEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName() {
		return this.codeName;
	}
	@Override
	public String toString() {
		// Returns the constant name, e.g. "LOP", not the display text "Lop".
		return super.toString();
	}
	
	public static EligibilityCtiteriaEnum fromCodeName(String codeName) {
		// Matches fixed literals exactly, including case. Unknown text falls to default and yields
		// null, and a null argument makes the String switch throw NullPointerException.
		switch (codeName) {
		
		case "GENERIC":              	   return  EligibilityCtiteriaEnum.GENERIC;
		case "EMPLOYEEATTRIBUTEBASED":     return  EligibilityCtiteriaEnum.EMPLOYEEATTRIBUTEBASED;
		case "EVENTBASED":                 return  EligibilityCtiteriaEnum.EVENTBASED;
		case "LOP":                        return  EligibilityCtiteriaEnum.LOP;
		case "COMPENSATORY":               return  EligibilityCtiteriaEnum.COMPENSATORY;
		
		
		default:
			break;
		}
		return null;
	}
	
	@JsonValue
	public String toValue() 
	{
	    StringBuilder builder = new StringBuilder();
	    builder.append(this.codeName);
	    return builder.toString();
	}

	@JsonCreator
	public static EligibilityCtiteriaEnum create(String value) {
	    if (value == null) {
	        throw new IllegalArgumentException();
	    }
	    // Compares the value with each constant's codeName. For example, "LOP" matches the fourth
	    // constant, while "lop" matches none and reaches the throw below.
	    for (EligibilityCtiteriaEnum v : values()) {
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

	public static List<EligibilityCtiteriaEnum> geEligibilityCtiterias() {
		return eligibilityCtiterias;
	}


	
}
