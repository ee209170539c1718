/*
 * Lists the four kinds of person a fee record can refer to, each with a code name and a display
 * label. Jackson serialises a type as its code name via toValue and deserialises through create,
 * which rejects null or unknown text with IllegalArgumentException. fromCodeName maps the same
 * four code names but returns null when nothing matches. A static list, built after the constants
 * exist, keeps them in declaration order for getFeePersonIdType.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum FeePersonIdType {
	
	/*--------------------------------------------------------------------------
	    PUBLIC ENUMERATION VALUES
	--------------------------------------------------------------------------*/

	INTERNAL_USER("INTERNAL_USER", "Internal User"),
	
	EXTERNAL_USER("EXTERNAL_USER", "External User"),
	
	STUDENT("STUDENT", "Student"), 
	
	APPLICANT("APPLICANT", "Applicant"),
	/**
	 * The comma after APPLICANT is allowed; this semicolon closes the constant list so that fields
	 * and methods can follow.
	 */
	;

	/*--------------------------------------------------------------------------
	    PRIVATE INSTANCE VARIABLES
	--------------------------------------------------------------------------*/

	private String codeName;
	private String codeValue;
	/**
	 * Built once in the static block and returned as the same object by getFeePersonIdType, so any
	 * caller that adds or removes entries changes it for all others.
	 */
	public static List<FeePersonIdType> feePersonIdType;
	
	static{
		// Runs after all four constants are constructed, which is why they can be referenced here
		// without being null.
		feePersonIdType = new ArrayList<FeePersonIdType>();
		feePersonIdType.add(FeePersonIdType.INTERNAL_USER);
		feePersonIdType.add(FeePersonIdType.EXTERNAL_USER);
		feePersonIdType.add(FeePersonIdType.STUDENT);
		feePersonIdType.add(FeePersonIdType.APPLICANT);
	}
	
	/*--------------------------------------------------------------------------
	    CONSTRUCTORS
	--------------------------------------------------------------------------*/
	
	FeePersonIdType( String codeName, String codeValue ) {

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
	 * To get corresponding FeePersonIdType by using the Code Name (Mainly user to
	 * set the values from Enum class)
	 * 
	 * @param codeName
	 *            which is given from the Enum class as the key.
	 * @return FeePersonIdType namely
	 *         INTERNAL_USER, EXTERNAL_USER, STUDENT, APPLICANT
	 */
	public static FeePersonIdType fromCodeName( String codeName ) {

		// A null code name makes the switch throw NullPointerException. An unmatched name such as
		// "Student", in display form rather than code form, skips every case and yields null.
		switch ( codeName ) {
		case "INTERNAL_USER":
			return FeePersonIdType.INTERNAL_USER;

		case "EXTERNAL_USER":
			return FeePersonIdType.EXTERNAL_USER;

		case "STUDENT":
			return FeePersonIdType.STUDENT;
		
		case "APPLICANT":
			return FeePersonIdType.APPLICANT;

		}

		return null;
	}
	
	@Override
	public String toString() {
		// Delegates to Enum.toString, so STUDENT prints as "STUDENT", not as its label "Student".
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		// Appending codeName to a fresh builder yields a string equal to the code name, so
		// INTERNAL_USER serialises to "INTERNAL_USER".
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static FeePersonIdType create( String value ) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		// Walks values() in declaration order and returns the first constant whose codeName equals
		// the input exactly. For example, "APPLICANT" returns APPLICANT, while "applicant" matches
		// nothing and reaches the throw.
		for (FeePersonIdType v : values()) {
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
	 * Alters the shared constant everywhere in the JVM. A changed code name affects toValue and
	 * create at once, while fromCodeName still matches only its fixed literals.
	 */
	public void setCodeName( String codeName ) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue( String codeValue ) {
		this.codeValue = codeValue;
	}
    
	/*--------------------------------------------------------------------------
	  Getter and Setter Methods ends Here..
	--------------------------------------------------------------------------*/
	
	public static List<FeePersonIdType> getFeePersonIdType(){
		return feePersonIdType;
	}
}
