/*
 * Two-state accreditation flag, each constant carrying a code name and display label. toValue and
 * create make Jackson use the code name in both directions, with create rejecting null or
 * unmatched text. fromCodeName returns null for unmatched text instead. The static
 * accreditationStatus list holds both constants in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum AccreditationStatus {

     ACCREDITED("ACCREDITED","Accredited"),UNACCREDITED("UNACCREDITED","Unaccredited");
	
	private String codeName;
	private String codeValue;
	
	/**
	 * Public and non-final; getAccreditationStatus returns this very list, so a change made
	 * through it is seen by every caller.
	 */
	public static List<AccreditationStatus> accreditationStatus;
	
	static{
		accreditationStatus = new ArrayList<AccreditationStatus>();
		accreditationStatus.add(ACCREDITED);
		accreditationStatus.add(UNACCREDITED);
	}
	
	
	private AccreditationStatus(String codeName,String codeValue) {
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

	@Override
	public String toString() {
		return super.toString();
	}
	
	@JsonValue
	public String toValue() {
		StringBuilder result = new StringBuilder();
		result.append(codeName);
		return result.toString();
	}

	/**
	 * Compares against codeName, not name(). After setCodeName changes a constant, the new text
	 * matches here while fromCodeName still expects the literal.
	 */
	@JsonCreator
	public static AccreditationStatus create(String val) {
		if (val == null)
			throw new IllegalArgumentException();

		for (AccreditationStatus distributionEnum : AccreditationStatus.values())
			if (val.equals(distributionEnum.codeName))
				return distributionEnum;

		throw new IllegalArgumentException();
	}
	
	public String toCodeName(){
		return codeName;
	}

	public static AccreditationStatus fromCodeName(String codeName) {
		switch (codeName) {
		case "ACCREDITED":
			return ACCREDITED;
		case "UNACCREDITED":
			return UNACCREDITED;
		default:
			return null;
		}
	}

	public static List<AccreditationStatus> getAccreditationStatus() {
		return accreditationStatus;
	}
}
