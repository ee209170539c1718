package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Link types for fee services. codeName is the JSON and lookup key, and codeValue the label; each
 * codeName equals its constant name.
 */
public enum FeeServicesSpecificLinkTypes {

	/*--------------------------------------------------------------------------
  	    PUBLIC ENUMERATION VALUES
	--------------------------------------------------------------------------*/

	SPECIFIC_PERSON("SPECIFIC_PERSON", "Specific Person"),

	RULE_BASED("RULE_BASED", "Additional Rule");
	
	/*--------------------------------------------------------------------------
	    PRIVATE INSTANCE VARIABLES
	--------------------------------------------------------------------------*/

	private String codeName;
	private String codeValue;
	// shares its name with the enum type, so constants are referenced unqualified
	public static List<FeeServicesSpecificLinkTypes> FeeServicesSpecificLinkTypes;
	
	static{
		FeeServicesSpecificLinkTypes = new ArrayList<FeeServicesSpecificLinkTypes>();
		
		// A type-qualified reference here would resolve to this list field rather than the enum
		// and would not compile.
		FeeServicesSpecificLinkTypes.add(SPECIFIC_PERSON);
	    FeeServicesSpecificLinkTypes.add(RULE_BASED);
		
	}
	/*--------------------------------------------------------------------------
	    CONSTRUCTORS
	--------------------------------------------------------------------------*/

	FeeServicesSpecificLinkTypes( String codeName, String codeValue ) {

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
	 * 
	 * To get corresponding Specific link sub type by using the Code Name (Mainly user to
	 * set the values from Enum class)
	 * 
	 * @param codeName
	 *            which is given from the Enum class as the key.
	 * @return FeeServicesSpecificLinkTypes namely
	 *         "SPECIFIC_PERSON, RULE_BASED"
	 */
	public static FeeServicesSpecificLinkTypes fromCodeName( String codeName ) {

		// A null codeName throws NullPointerException. An unmatched one returns null.
		switch ( codeName ) {

		// Left unqualified for the same reason as in the static block.
		case "SPECIFIC_PERSON":
			return SPECIFIC_PERSON;

		case "RULE_BASED":
			return RULE_BASED;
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
		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static FeeServicesSpecificLinkTypes create( String value ) {
		// Null or unmatched input throws IllegalArgumentException. Matching against codeName is
		// exact.
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (FeeServicesSpecificLinkTypes v : values()) {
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
	 * Alters the shared constant for the whole application. fromCodeName still matches the
	 * original literals.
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
	
	public static List<FeeServicesSpecificLinkTypes> getFeeServicesSpecificLinkTypes(){
		// Returns the shared list, not a copy.
		return FeeServicesSpecificLinkTypes;
	}
}
