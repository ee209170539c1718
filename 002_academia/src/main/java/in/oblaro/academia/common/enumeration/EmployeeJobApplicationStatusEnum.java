/*
 * Enumerates five states of a job application, each pairing an upper-case code name with display
 * text. JSON goes through the code name: toValue writes it, and create, the Jackson creator,
 * parses it strictly. fromCodeName is a looser lookup that returns null for unknown text. The
 * static list holds all five constants in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum EmployeeJobApplicationStatusEnum {

	SUBMITTED           	("SUBMITTED",           	"Submitted"),
	CONTACTED    			("CONTACTED",        		"Contacted"),
	WITHDRAWN 			    ("WITHDRAWN",      			"Withdrawn"),
	APPROVED 			    ("APPROVED",                "Approved"),
	REJECTED 				("REJECTED",                "Rejected");
	
	private String codeName;
	private String codeValue;
	
	
	/**
	 * The static block fills this list with all five constants at class load.
	 * getPlacementApplicationStatusEnums returns this same mutable instance.
	 */
	public static List<EmployeeJobApplicationStatusEnum> employeeJobMappingStatusEnum=new ArrayList<>();
	
	static {
		employeeJobMappingStatusEnum.add(SUBMITTED);
		employeeJobMappingStatusEnum.add(CONTACTED);
		employeeJobMappingStatusEnum.add(WITHDRAWN);
		employeeJobMappingStatusEnum.add(APPROVED);
		employeeJobMappingStatusEnum.add(REJECTED);
	
		
		
	}

	
	EmployeeJobApplicationStatusEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName() {
		return this.codeName;
	}
	
	public static EmployeeJobApplicationStatusEnum fromCodeName(String codeName) {
		// Case-sensitive match on literals. Unknown text returns null through the default branch,
		// and null input throws NullPointerException from the switch.
		switch (codeName) {
		
		case "SUBMITTED":           	    return  EmployeeJobApplicationStatusEnum.SUBMITTED;
		case "CONTACTED": 	     			return  EmployeeJobApplicationStatusEnum.CONTACTED;
		case "WITHDRAWN": 			        return  EmployeeJobApplicationStatusEnum.WITHDRAWN;
		case "APPROVED":             		return  EmployeeJobApplicationStatusEnum.APPROVED;
		case "REJECTED": 		         	return  EmployeeJobApplicationStatusEnum.REJECTED;
	
		
		default:
			break;
		}
		return null;
	}
	 
	@Override
	public String toString() {
		return super.toString();
	}
	
	/**
	 * Jackson writes the code name, e.g. "WITHDRAWN", which create below accepts back unchanged.
	 */
	@JsonValue
	public String toValue() 
	{
	    StringBuilder builder = new StringBuilder();
	    builder.append(this.codeName);
	    return builder.toString();
	}

	@JsonCreator
	public static EmployeeJobApplicationStatusEnum create(String value) {
	    // Null and unmatched text both raise IllegalArgumentException with no message. So a JSON
	    // payload of "Approved" fails where "APPROVED" succeeds.
	    if (value == null) {
	        throw new IllegalArgumentException();
	    }
	    for (EmployeeJobApplicationStatusEnum v : values()) {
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

	public static List<EmployeeJobApplicationStatusEnum> getPlacementApplicationStatusEnums() {
		return employeeJobMappingStatusEnum;
	}


	
}
