/*
 * Defines the two receipt types, REGULAR and PDC, each with a code and a label, and maps them to
 * and from that code for Jackson 1.x and for lookups in code.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ReceiptType {

	REGULAR("REGULAR", "Regular"), PDC("PDC", "Pdc");
	private String codeName;
	private String codeValue;
	/**
	 * Holds REGULAR then PDC, added by the static block after both constants exist; getReceiptType
	 * returns this same list, not a copy.
	 */
	public static List<ReceiptType> receiptTypes;

	static {
		receiptTypes = new ArrayList<>();
		receiptTypes.add(REGULAR);
		receiptTypes.add(PDC);

	}

	private ReceiptType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;

	}

	public String toCodeName() {
		return this.codeName;
	}

	public static ReceiptType fromCodeName(String codeName) {
		// Returns null for any code other than the exact strings "REGULAR" and "PDC"; a null code
		// throws NullPointerException from the String switch.
		switch (codeName) {

		case "REGULAR":
			return ReceiptType.REGULAR;
		case "PDC":
			return ReceiptType.PDC;

		default:
			return null;

		}
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder sb = new StringBuilder();
		sb.append(String.valueOf(this.codeName));
		return sb.toString();
	}

	@JsonCreator
	public static ReceiptType create(String v) {
		if (v == null) {
			throw new IllegalArgumentException();
		}
		for (ReceiptType value : ReceiptType.values()) {
			if (v.equals(value.codeName)) {
				return value;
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

	public static List<ReceiptType> getReceiptType() {
		return receiptTypes;
	}

}
