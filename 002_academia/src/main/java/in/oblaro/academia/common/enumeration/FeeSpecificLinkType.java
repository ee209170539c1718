/*
 * Names how a fee is linked: to a specific person, by a rule, or not at all. Each option carries a
 * code name and a display label, which for NOT_APPLICABLE is "Normal". Jackson writes the code
 * name through toValue and reads it through create, which throws on null or unmatched input.
 * fromCodeName maps the same three names and returns null on a miss. A static list of all three,
 * in declaration order, is returned by getFeeSpecificLinkTypes.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum FeeSpecificLinkType {

	/*--------------------------------------------------------------------------
	    PUBLIC ENUMERATION VALUES
	--------------------------------------------------------------------------*/

	SPECIFIC_PERSON("SPECIFIC_PERSON", "Specific Person"),

	RULE_BASED("RULE_BASED", "Additional Rule"),

	NOT_APPLICABLE("NOT_APPLICABLE", "Normal");
	
	/*--------------------------------------------------------------------------
	    PRIVATE INSTANCE VARIABLES
	--------------------------------------------------------------------------*/

	private String codeName;
	private String codeValue;
	/**
	 * Built in the static block and returned directly by getFeeSpecificLinkTypes, so every caller
	 * shares and can change the same list.
	 */
	public static List<FeeSpecificLinkType> feeSpecificLinkTypes;
	
	static{
		// All three constants exist before an enum's static block executes, so the list never
		// receives a null here.
		feeSpecificLinkTypes = new ArrayList<>();
		feeSpecificLinkTypes.add(FeeSpecificLinkType.SPECIFIC_PERSON);
		feeSpecificLinkTypes.add(FeeSpecificLinkType.RULE_BASED);
		feeSpecificLinkTypes.add(FeeSpecificLinkType.NOT_APPLICABLE);
	}
	
	/*--------------------------------------------------------------------------
	    CONSTRUCTORS
	--------------------------------------------------------------------------*/

	FeeSpecificLinkType( String codeName, String codeValue ) {

		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	/*--------------------------------------------------------------------------
	    PUBLIC METHODS
	--------------------------------------------------------------------------*/
	
	public String toCodeName() {

		return this.codeName;
	}

	/**
	 * To get corresponding specific link type by using the Code Name (Mainly used to
	 * set the values from Enum class)
	 * 
	 * 
	 * @param codeName
	 *            which is given from the Enum class as the key.
	 * @return FeeSpecificLinkType namely
	 *         "SPECIFIC_PERSON, RULE_BASED, NOT_APPLICABLE"
	 */
	public static FeeSpecificLinkType fromCodeName( String codeName ) {

		// A null code name throws NullPointerException at the String switch. Other unmatched text,
		// including the label "Normal", returns null.
		switch ( codeName ) {

		case "SPECIFIC_PERSON":
			return FeeSpecificLinkType.SPECIFIC_PERSON;

		case "RULE_BASED":
			return FeeSpecificLinkType.RULE_BASED;

		case "NOT_APPLICABLE":
			return FeeSpecificLinkType.NOT_APPLICABLE;
		}

		return null;
	}
	
	@Override
	public String toString() {
		// Yields the constant name via Enum.toString, e.g. "NOT_APPLICABLE" rather than "Normal".
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		// Writes the code name, so RULE_BASED serialises as "RULE_BASED" and not as its label
		// "Additional Rule".
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static FeeSpecificLinkType create( String value ) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		// Returns the first constant whose codeName equals the input exactly. "NOT_APPLICABLE"
		// yields NOT_APPLICABLE, but "Normal" matches no code name and reaches the throw.
		for (FeeSpecificLinkType v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	
	/*--------------------------------------------------------------------------
	Getter and Setter Methods Starts Here...
	--------------------------------------------------------------------------*/
	
	public String getCodeName() {
		return codeName;
	}

	/**
	 * Changes the one shared instance of this constant, which alters toValue and create for every
	 * caller. fromCodeName still compares against its fixed literals.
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
    
	/*--------------------------------------------------------------------------
	  Getter and Setter Methods ends Here..
	--------------------------------------------------------------------------*/
	
	public static List<FeeSpecificLinkType> getFeeSpecificLinkTypes(){
		return feeSpecificLinkTypes;
	}

}
