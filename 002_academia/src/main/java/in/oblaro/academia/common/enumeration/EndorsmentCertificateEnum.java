/*
 * Enumerates five kinds of certificate endorsement, each with an upper-case code name and display
 * text. toValue and create make the code name the JSON form, and create rejects anything else with
 * IllegalArgumentException. fromCodeName gives the same mapping but returns null on a miss.
 * findAllEndorsmentCertificateEnum exposes a static list of every constant in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum EndorsmentCertificateEnum {
	ENDORSED_FOR_DEGREE                    		 ("ENDORSED_FOR_DEGREE", 				     			"Endorsed for Degree"),
	ENDORSED_FOR_DIPLOMA                   		 ("ENDORSED_FOR_DIPLOMA", 				     			"Endorsed for Diploma"),
	ENDORSED_FOR_NATIONAL_SENIOR_CERTIFICATE     ("ENDORSED_FOR_NATIONAL_SENIOR_CERTIFICATE",    		"Endorsed for National Senior Certificate"),
	ENDORSED_FOR_HIGHER_CERTIFICATE        		 ("ENDORSED_FOR_HIGHER_CERTIFICATE", 				 	"Endorsed for Higher Certificate"),
	/**
	 * The display text uses a typographic apostrophe, not an ASCII one, which matters when it is
	 * compared or searched as plain text.
	 */
	ENDORSED_FOR_BACHELORS_DEGREE           	 ("ENDORSED_FOR_BACHELORS_DEGREE", 				 		"Endorsed for Bachelor’s Degree");
	
	private String codeName;
	private String codeValue;
	
	
	
	/**
	 * The static block below fills this list after the constants are built. The finder returns
	 * this same ArrayList, so changes by any caller are shared.
	 */
	public static List<EndorsmentCertificateEnum> endorsmentCertificateEnums=new ArrayList<>();
	
	static {
		endorsmentCertificateEnums.add(ENDORSED_FOR_DEGREE);
		endorsmentCertificateEnums.add(ENDORSED_FOR_DIPLOMA);
		endorsmentCertificateEnums.add(ENDORSED_FOR_NATIONAL_SENIOR_CERTIFICATE);
		endorsmentCertificateEnums.add(ENDORSED_FOR_HIGHER_CERTIFICATE);
		endorsmentCertificateEnums.add(ENDORSED_FOR_BACHELORS_DEGREE);
	}

	
	EndorsmentCertificateEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName() {
		return this.codeName;
	}
	
	public static EndorsmentCertificateEnum fromCodeName(String codeName) {
		// Code names must match exactly, including case. For example, "ENDORSED_FOR_DIPLOMA"
		// returns ENDORSED_FOR_DIPLOMA, "endorsed_for_diploma" reaches default and returns null,
		// and null throws NullPointerException.
		switch (codeName) {

		case "ENDORSED_FOR_DEGREE":
			return EndorsmentCertificateEnum.ENDORSED_FOR_DEGREE;
		case "ENDORSED_FOR_DIPLOMA":
			return EndorsmentCertificateEnum.ENDORSED_FOR_DIPLOMA;
		case "ENDORSED_FOR_NATIONAL_SENIOR_CERTIFICATE":
			return EndorsmentCertificateEnum.ENDORSED_FOR_NATIONAL_SENIOR_CERTIFICATE;
		case "ENDORSED_FOR_HIGHER_CERTIFICATE":
			return EndorsmentCertificateEnum.ENDORSED_FOR_HIGHER_CERTIFICATE;
		case "ENDORSED_FOR_BACHELORS_DEGREE":
			return EndorsmentCertificateEnum.ENDORSED_FOR_BACHELORS_DEGREE;

		default:
			break;
		}
		return null;
	}
	
	@Override
	public String toString() {
		// Returns the constant name; the display text comes from getCodeValue.
		return super.toString();
	}
	
	@JsonValue
	public String toValue() 
	{
	    // Builds a new String from codeName, which Jackson writes as the JSON value.
	    StringBuilder builder = new StringBuilder();
	    builder.append(this.codeName);
	    return builder.toString();
	}

	@JsonCreator
	public static EndorsmentCertificateEnum create(String value) {
	    // Rejecting null first keeps value.equals in the loop from throwing NullPointerException.
	    if (value == null) {
	        throw new IllegalArgumentException();
	    }
	    for (EndorsmentCertificateEnum v : values()) {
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

	public static List<EndorsmentCertificateEnum> findAllEndorsmentCertificateEnum() {
		return endorsmentCertificateEnums;
	}
}
