/*
 * Marks a break as HOLIDAY or WORKING, pairing each constant with a code name and a display label.
 * JSON uses the code name: toValue writes it and create reads it, rejecting null or unknown text
 * with IllegalArgumentException.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum BreakType {

	HOLIDAY("HOLIDAY", "Holiday"),
	WORKING("WORKING", "Working");

	private String codeName;
	private String codeValue;
	
	/**
	 * Mutable list filled in the static block; getBreakType returns this instance, not a copy.
	 */
	public static List<BreakType> breakType;
	static {
		breakType = new ArrayList<>();
		breakType.add(HOLIDAY);
		breakType.add(WORKING);
	}
	
	private BreakType(String codeName, String codeValue) {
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
	public static BreakType create(String value) {
		if(value == null) {
			throw new IllegalArgumentException();
		}
		for(BreakType v : values()) {
			if(value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	
	public String toCodeName(){
		return this.codeName;
	}	
	
	/**
	 * Unlike create, an unknown code returns null, and a null input throws NullPointerException
	 * from the switch.
	 */
	public static BreakType fromCodeName(String codeName) {
		switch(codeName) {
		case "HOLIDAY" : return HOLIDAY;
		case "WORKING" : return WORKING;
		}
		return null;
}
	public static List<BreakType> getBreakType(){
		return breakType;
	}
}
