/*
 * Enumerates the eight ABO/Rh blood groups, with code name and display label both set to the usual
 * symbol such as "AB+". Jackson writes a constant as that symbol through toValue and reads it back
 * through create, so JSON carries "O-" rather than "O_MINUS".
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum BloodGroup {

	O_PLUS("O+", "O+"),
	O_MINUS("O-", "O-"),
	A_PLUS("A+", "A+"),
	A_MINUS("A-", "A-"),
	B_PLUS("B+", "B+"),
	B_MINUS("B-", "B-"),
	AB_PLUS("AB+", "AB+"),
	AB_MINUS("AB-", "AB-");

	
	private String codeName;
	private String codeValue;
	
	/**
	 * Filled in declaration order, O+ first; it is the same mutable list that getBloodGroups
	 * returns.
	 */
	public static List<BloodGroup> bloodGroups;
	static {
		bloodGroups = new ArrayList<>();
		bloodGroups.add(O_PLUS);
		bloodGroups.add(O_MINUS);
		bloodGroups.add(A_PLUS);
		bloodGroups.add(A_MINUS);
		bloodGroups.add(B_PLUS);
		bloodGroups.add(B_MINUS);
		bloodGroups.add(AB_PLUS);
		bloodGroups.add(AB_MINUS);
	}
	
	private BloodGroup(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName(){
		return this.codeName;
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
	 * Matches constant names such as "B_MINUS", not the symbols stored in codeName, so
	 * fromCodeName("B-") returns null while create("B-") returns B_MINUS; a null argument throws
	 * NullPointerException from the switch.
	 */
	public static BloodGroup fromCodeName(String codeName) {
		switch(codeName) {
		case "O_PLUS" : return O_PLUS;
		case "O_MINUS" : return O_MINUS;
		case "A_PLUS" : return A_PLUS;
		case "A_MINUS" : return A_MINUS;
		case "B_PLUS" : return B_PLUS;
		case "B_MINUS" : return B_MINUS;
		case "AB_PLUS" : return AB_PLUS;
		case "AB_MINUS" : return AB_MINUS;
		}
		return null;
		
	}
	/**
	 * Returns the constant name, e.g. "A_PLUS", which is the form fromCodeName accepts.
	 */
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
	public static BloodGroup create(String value) {
		if(value == null) {
			throw new IllegalArgumentException();
		}
		for(BloodGroup v : values()) {
			if(value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	public static List<BloodGroup> getBloodGroups(){
		return bloodGroups;
	}

}
