/*
 * Models a job's publish state with two constants, each pairing a code name with display text. The
 * code name is the JSON form, written by toValue and read by create. fromCodeName maps it back
 * without throwing on unknown text. The static list offers UNPUBLISHED before PUBLISHED.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum EmployeeJobPublishStatusEnum {

	PUBLISHED           	("PUBLISHED",           "Published"),
	UNPUBLISHED 			("UNPUBLISHED",         "Unpublished");

	private String codeName;
	private String codeValue;
	
	/**
	 * Filled once at class load, in reverse declaration order. getPlacementApplicationStatusEnums
	 * returns this instance, so changes a caller makes to it persist.
	 */
	public static List<EmployeeJobPublishStatusEnum> employeeJobMappingStatusEnum=new ArrayList<>();
	
	static {
		employeeJobMappingStatusEnum.add(UNPUBLISHED);
		employeeJobMappingStatusEnum.add(PUBLISHED);
	}

	
	EmployeeJobPublishStatusEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName() {
		return this.codeName;
	}
	
	public static EmployeeJobPublishStatusEnum fromCodeName(String codeName) {
		// Unknown text falls to default and yields null. A null argument throws
		// NullPointerException, because a String switch dereferences its argument.
		switch (codeName) {
		
		case "PUBLISHED":           	    return  EmployeeJobPublishStatusEnum.PUBLISHED;
		case "UNPUBLISHED": 	     	    return  EmployeeJobPublishStatusEnum.UNPUBLISHED;
		
		
        default:
			break;
		}
		return null;
	}
	 
	@Override
	public String toString() {
		// Returns the constant name, which here equals the code name. It differs from the display
		// text, e.g. "Unpublished".
		return super.toString();
	}
	
	@JsonValue
	public String toValue() 
	{
	    StringBuilder builder = new StringBuilder();
	    builder.append(this.codeName);
	    return builder.toString();
	}

	@JsonCreator
	public static EmployeeJobPublishStatusEnum create(String value) {
	    if (value == null) {
	        throw new IllegalArgumentException();
	    }
	    for (EmployeeJobPublishStatusEnum v : values()) {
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

	public static List<EmployeeJobPublishStatusEnum> getPlacementApplicationStatusEnums() {
		return employeeJobMappingStatusEnum;
	}


	
}
