/*
 * The active or inactive status of a grade, with a code name and a display label per constant.
 * Jackson 1.x writes the code name through toValue and reads it through create, which throws on
 * unknown text, whereas fromCodeName returns null. A static list holds both constants in
 * declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum GradeStatus {

	ACTIVE("ACTIVE","Active"),
	INACTIVE("INACTIVE","Inactive");
	
	private String codeName;
	private String codeValue;
	GradeStatus (String codeName,String codeValue) {
		this.codeName=codeName;
		this.codeValue=codeValue;
	}
	
	public String toCodeName(){
		return this.codeName;
	}
	
	public static GradeStatus fromCodeName(String codeName){
		
		// Null input throws NullPointerException from the string switch.
		switch(codeName){
		case "ACTIVE":
			return ACTIVE;

		case "INACTIVE":
			return INACTIVE;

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
		builder.append(this.codeName);
		return builder.toString();
	}
	
	@JsonCreator
	public static GradeStatus create(String value) {
		// For example "INACTIVE" gives INACTIVE, and "Inactive" throws IllegalArgumentException
		// because matching is on the case-sensitive code name.
		if(value == null)
			throw new IllegalArgumentException();
		for(GradeStatus v : values())
			if(value.equals(v.codeName))
				return v;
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

	/**
	 * Holds ACTIVE then INACTIVE and is what getGradeStatus returns; every caller gets the same
	 * mutable list.
	 */
	public static List<GradeStatus> genders;
	
	static {
		genders = new ArrayList<>();
		genders.add(ACTIVE);
		genders.add(INACTIVE);
		
	}
	public static List<GradeStatus> getGradeStatus(){
		return genders;
	}
	
}
