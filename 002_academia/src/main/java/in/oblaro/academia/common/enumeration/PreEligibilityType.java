/*
 * Holds four pre-eligibility outcomes, each with an upper-case code and a label. toValue gives
 * Jackson the code when writing, and create turns a code back into a constant, throwing
 * IllegalArgumentException on null or unknown input. fromCodeName does the same lookup but returns
 * null for unknown codes. The public static list keeps the constants in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum PreEligibilityType {
	/**
	 * The YES label is the lower-case "yes" while the other labels are capitalised, so
	 * getCodeValue returns exactly that text.
	 */
	YES("YES", "yes"), 
	NO("NO", "No"),
	ELIGIBLE_IN_OTHERS("ELIGIBLE_IN_OTHERS", "Eligible in Others"),
	NOT_ELIGIBLE("NOT_ELIGIBLE", "Not Eligible");

	private String codeName;
	private String codeValue;
	/**
	 * The getter returns this list without copying, so entries added by any caller appear in every
	 * later getPreEligibilityTypes result.
	 */
	public static List<PreEligibilityType> PreEligibilityTypes = new ArrayList<>();
	
	static {
		PreEligibilityTypes.add(YES);
		PreEligibilityTypes.add(NO);
		PreEligibilityTypes.add(ELIGIBLE_IN_OTHERS);
		PreEligibilityTypes.add(NOT_ELIGIBLE);
	}

	PreEligibilityType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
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

	public static PreEligibilityType fromCodeName(String codeName) {
		// Requires a non-null code, since switching on null throws NullPointerException. "Eligible
		// in Others", or any other label, returns null because only codes match.
		switch (codeName) {
		case "YES":
			return YES;
		case "NO":
			return NO;
		case "ELIGIBLE_IN_OTHERS":
			return ELIGIBLE_IN_OTHERS;
		case "NOT_ELIGIBLE":
			return NOT_ELIGIBLE;
		default:
			return null;
		}
	}

	@JsonCreator
	public static PreEligibilityType create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (PreEligibilityType v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public static List<PreEligibilityType> getPreEligibilityTypes() {
		return PreEligibilityTypes;
	}
}
