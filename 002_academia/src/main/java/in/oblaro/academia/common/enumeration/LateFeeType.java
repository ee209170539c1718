/*
 * Enumerates three late fee types, percentage, fixed amount and rule based, each with a code name
 * and a display label. Jackson writes a constant as its code name via toValue and reads it back
 * via create, which throws IllegalArgumentException on null or unmatched text. fromCodeName
 * performs the same match but returns null for unmatched text. getLateFeeTypes returns the list
 * built in the static block, in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum LateFeeType {	
	PERCENTAGE("PERCENTAGE", "Percentage"),
	FIXED_AMOUNT("FIXED_AMOUNT","Fixed Amount"),
	/**
	 * The code name is "RULE_BASE" while the label reads "Rule Based"; every lookup here compares
	 * only code names, so "RULE_BASED" matches nothing.
	 */
	RULE_BASE("RULE_BASE","Rule Based");
	
	private String codeName;
	private String codeValue;
	public static List<LateFeeType> lateFeeTypes;

	static {
		lateFeeTypes = new ArrayList<LateFeeType>();
		lateFeeTypes.add(PERCENTAGE);
		lateFeeTypes.add(FIXED_AMOUNT);
		lateFeeTypes.add(RULE_BASE);
	}

	LateFeeType(final String codeName, final String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}

	public static LateFeeType fromCodeName(final String codeName) {
		switch(codeName) {
		case "PERCENTAGE":
			return PERCENTAGE;
		case "FIXED_AMOUNT":
			return FIXED_AMOUNT;
		case "RULE_BASE":
			return RULE_BASE;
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
	public static LateFeeType create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (LateFeeType v : values()) {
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

	public static List<LateFeeType> getLateFeeTypes() {
		return lateFeeTypes;
	}
}
