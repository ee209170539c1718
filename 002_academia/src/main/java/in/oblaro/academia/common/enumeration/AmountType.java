/*
 * Names the two ways an amount can be given, a percentage or a fixed amount, each with a code name
 * and a label. Jackson 1 annotations make JSON carry the code name in both directions, and a
 * static list exposes both constants in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum AmountType {

	PERCENTAGE("PERCENTAGE", "Percentage"),

	FIXED_AMOUNT("FIXED_AMOUNT", "Fixed Amount");

	private String codeName;
	private String codeValue;
	public static List<AmountType> amountTypes;

	static {

		amountTypes = new ArrayList<AmountType>();
		amountTypes.add(PERCENTAGE);
		amountTypes.add(FIXED_AMOUNT);

	}

	AmountType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	public static AmountType fromCodeName(String codeName) {
		// Switching on a null string throws NullPointerException, so callers must filter out null
		// first. An unknown name such as the label "Percentage" falls through and returns null.
		switch (codeName) {
		case "PERCENTAGE":
			return PERCENTAGE;
		case "FIXED_AMOUNT":
			return FIXED_AMOUNT;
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

	/**
	 * Strict counterpart of fromCodeName: null and unknown names throw IllegalArgumentException
	 * instead of returning null.
	 */
	@JsonCreator
	public static AmountType create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (AmountType v : values()) {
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

	public static List<AmountType> getAmountTypes() {
		return amountTypes;
	}

}
