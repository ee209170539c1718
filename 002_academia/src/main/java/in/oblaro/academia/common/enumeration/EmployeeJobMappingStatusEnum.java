/*
 * Models whether a job is mapped, with two constants whose code names are also their JSON form.
 * toValue and create convert to and from that form, and fromCodeName is a lookup that returns null
 * on a miss. A static list exposes both constants in UNMAPPED, MAPPED order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum EmployeeJobMappingStatusEnum {

	MAPPED           	("MAPPED",           "Mapped"),
	UNMAPPED            ("UNMAPPED",         "Unmapped");

	
	private String codeName;
	private String codeValue;
	
	
	/**
	 * The order differs from declaration order: UNMAPPED comes first. The getter returns this same
	 * mutable list.
	 */
	public static List<EmployeeJobMappingStatusEnum> employeeJobMappingStatusEnum=new ArrayList<>();
	
	static {
		employeeJobMappingStatusEnum.add(UNMAPPED);
		employeeJobMappingStatusEnum.add(MAPPED);
	
	}

	
	EmployeeJobMappingStatusEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName() {
		return this.codeName;
	}
	
	public static EmployeeJobMappingStatusEnum fromCodeName(String codeName) {
		// Only "MAPPED" and "UNMAPPED" match. Other text returns null, and a null argument throws
		// NullPointerException.
		switch (codeName) {
		
		case "MAPPED":           	    return  EmployeeJobMappingStatusEnum.MAPPED;
		case "UNMAPPED": 	     	    return  EmployeeJobMappingStatusEnum.UNMAPPED;
		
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
	public String toValue() 
	{
	    StringBuilder builder = new StringBuilder();
	    builder.append(this.codeName);
	    return builder.toString();
	}

	@JsonCreator
	public static EmployeeJobMappingStatusEnum create(String value) {
	    // The strict counterpart of fromCodeName, used for JSON input: null or unknown text throws
	    // IllegalArgumentException instead of returning null.
	    if (value == null) {
	        throw new IllegalArgumentException();
	    }
	    for (EmployeeJobMappingStatusEnum v : values()) {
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

	public static List<EmployeeJobMappingStatusEnum> getPlacementApplicationStatusEnums() {
		return employeeJobMappingStatusEnum;
	}


	
}
