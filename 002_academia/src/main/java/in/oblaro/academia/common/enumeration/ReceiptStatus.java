/*
 * Defines five receipt states, each with a fixed code (codeName) and a display label (codeValue),
 * and converts them to and from that code. Jackson 1.x writes a state as its codeName through
 * toValue and reads it back through create. fromCodeName is a lookup that returns null instead of
 * throwing.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ReceiptStatus {

	REVERSED("REVERSED", "Reversed"), SETTLED("SETTLED", "Settled"),PARTLY_SETTLED("PARTLY_SETTLED", "Partly Settled"),FULLY_PENDING("FULLY_PENDING","Fully Pending"),CANCELLED("CANCELLED","Cancelled");
	private String codeName;
	private String codeValue;
	/**
	 * Filled in declaration order by the static block, which runs after every constant is built;
	 * all callers share this one mutable list.
	 */
	public static List<ReceiptStatus> receiptStatus;

	static {
		receiptStatus = new ArrayList<>();
		receiptStatus.add(REVERSED);
		receiptStatus.add(SETTLED);
		receiptStatus.add(PARTLY_SETTLED);
		receiptStatus.add(FULLY_PENDING);
		receiptStatus.add(CANCELLED);
		
		
		
	}

	private ReceiptStatus(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}

	public static ReceiptStatus fromCodeName(String codeName) {
		// Matching is exact and case-sensitive, so "settled" or an unknown code gives null, and a
		// null argument makes the String switch throw NullPointerException.
		switch (codeName) {

		case "REVERSED":
			return ReceiptStatus.REVERSED;
		case "SETTLED":
			return ReceiptStatus.SETTLED;
		case "PARTLY_SETTLED":
			return ReceiptStatus.PARTLY_SETTLED;
		case "FULLY_PENDING":
			return ReceiptStatus.FULLY_PENDING;
		case "CANCELLED":
			return ReceiptStatus.CANCELLED;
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
	public static ReceiptStatus create(String v) {
		if (v == null) {
			throw new IllegalArgumentException();
		}
		for (ReceiptStatus value : ReceiptStatus.values()) {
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

	public static List<ReceiptStatus> getReceiptStatus() {
		return receiptStatus;
	}
	
	
}
