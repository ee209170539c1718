/*
 * Enumerates family, guardian, self and visitor relationships, each with a code name, a code value
 * and a display value. Jackson writes a constant as its code name through toValue and reads it
 * back with create. fromCodeName is a lookup that returns null when nothing matches, and
 * getRelationships returns the list built in declaration order. relationshipSequence ranks the
 * guardian and visitor entries from 1 to 8.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum Relationship {

	FATHER		  		("FATHER"		 			, "Father"    				,"Parent/Guardian1"),
	MOTHER		  		("MOTHER"		 			, "Mother"    				,"Parent/Guardian2"),
	BROTHER	  			("BROTHER"					, "Brother"					,"Brother"),
	SISTER				("SISTER"					, "Sister"					,"Sister"),
	GUARDIAN	  		("GUARDIAN"					, "Guardian"				,"Parent/Guardian3"),
	LOCAL_GUARDIAN		("LOCAL_GUARDIAN"			, "Local Guardian"			,"Local Guardian"),
	SELF		  		("SELF"						, "Self"					,"Self"),
	VISITOR1			("VISITOR1"					, "Visitor-1"				,"Visitor-1"),
	VISITOR2			("VISITOR2"					, "Visitor-2"				,"Visitor-2"),
	VISITOR3			("VISITOR3"					, "Visitor-3"				,"Visitor-3"),
	VISITOR4			("VISITOR4"					, "Visitor-4"				,"Visitor-4"),
	;
	
	private String codeName;
	private String codeValue;
	private String displayValue;
	
	/**
	 * getRelationships returns this same list object, so a change made by one caller is seen by
	 * every other caller.
	 */
	public static List<Relationship> relationships = new ArrayList<Relationship>();

	static{
		relationships.add(FATHER);
		relationships.add(MOTHER);
		relationships.add(BROTHER);
		relationships.add(SISTER);
		relationships.add(GUARDIAN);
		relationships.add(LOCAL_GUARDIAN);
		relationships.add(SELF);
		relationships.add(VISITOR1);
		relationships.add(VISITOR2);
		relationships.add(VISITOR3);
		relationships.add(VISITOR4);
	}
	
	public String getCodeName() {
		return codeName;
	}

	/**
	 * Each constant is a single shared instance, so this changes codeName everywhere, including
	 * what toValue writes and what create accepts; fromCodeName keeps matching its fixed literals.
	 */
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public String getDisplayValue() {
		return displayValue;
	}

	public void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}

	public static List<Relationship> getRelationships() {
		return relationships;
	}

	Relationship(String codeName, String codeValue, String displayValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
		this.displayValue = displayValue;
	}

	public String toCodeName() {
		return codeName;
	}

	public static Relationship fromCodeName(String codeName) {
		// A null argument throws NullPointerException from the String switch; unmatched text
		// returns null.
		switch (codeName) {
			case "FATHER":
				return FATHER;
			case "MOTHER":
				return MOTHER;
			case "BROTHER":
				return BROTHER;
			case "SISTER":
				return SISTER;
			case "GUARDIAN":
				return GUARDIAN;
			case "LOCAL_GUARDIAN":
				return LOCAL_GUARDIAN;
			case "SELF":
				return SELF;
			case "VISITOR1":
				return VISITOR1;
			case "VISITOR2":
				return VISITOR2;
			case "VISITOR3":
				return VISITOR3;
			case "VISITOR4":
				return VISITOR4;
			default:
				return null;
		}
	}

	@Override
	public String toString() {
		// Enum's own toString yields the constant name, e.g. "LOCAL_GUARDIAN", not the display
		// value "Local Guardian".
		return super.toString();
	}

	@org.codehaus.jackson.annotate.JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	@org.codehaus.jackson.annotate.JsonCreator
	public static Relationship create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		// The match is exact and case-sensitive, so "father" finds nothing and ends in
		// IllegalArgumentException.
		for (Relationship v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	/**
	 * For example, "LOCAL_GUARDIAN" gives 4, while BROTHER, SISTER, SELF and unknown text give
	 * null; a null argument throws NullPointerException from the switch.
	 */
	public static Integer relationshipSequence(String codeName) {
		switch (codeName) {
			case "FATHER":
				return 1;
			case "MOTHER":
				return 2;
			case "GUARDIAN":
				return 3;
			case "LOCAL_GUARDIAN":
				return 4;
			case "VISITOR1":
				return 5;
			case "VISITOR2":
				return 6;
			case "VISITOR3":
				return 7;
			case "VISITOR4":
				return 8;
			default:
				return null;

		}
	}
}
