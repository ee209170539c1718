/*
 * Defines five payment states, each carrying a code name equal to its identifier and a display
 * label. Jackson writes a constant as its code name through toValue and reads one back through
 * create, which rejects null and unknown text with IllegalArgumentException. fromCodeName is a
 * switch-based lookup that returns null for unknown text. A static list, filled once the constants
 * exist, holds all five in declaration order for getPaymentStatus.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum PaymentStatus {

	REVERSED("REVERSED", "Reversed"),
	SETTLED("SETTLED","Settled"),
	PARTLY_SETTLED("PARTLY_SETTLED","Partly Settled"),
	FULLY_PENDING("FULLY_PENDING","Fully Pending"),
	CANCELLED("CANCELLED","Cancelled");
	
	private String codeName;
	
    private String codeValue;

	/**
	 * Filled by the static block below; the constants are built before static fields are set, so
	 * the constructor cannot add to it.
	 */
	public static List<PaymentStatus> paymentStatus = new ArrayList<PaymentStatus>();
		
	PaymentStatus(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName() {
		return codeName;
	}
	
	/**
	 * Null throws NullPointerException from the switch; "Settled" (the display value) returns
	 * null, because only code names match.
	 */
	public static PaymentStatus fromCodeName(String codeName) {
		switch (codeName) {
		case "REVERSED":
		return REVERSED;
		case "SETTLED":
			return SETTLED;
		case "PARTLY_SETTLED":
			return PARTLY_SETTLED;
		case "FULLY_PENDING":
			return FULLY_PENDING;
		case "CANCELLED":
			return CANCELLED;
		}
		return null;
	}
    
	@Override
	public String toString() {
		return super.toString();
	}

    /**
     * A null codeName, possible after setCodeName(null), is appended as the text "null".
     */
    @JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

    /**
     * Case-sensitive: "PARTLY_SETTLED" returns PARTLY_SETTLED, while "Partly Settled" throws
     * IllegalArgumentException.
     */
    @JsonCreator
	public static PaymentStatus create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (PaymentStatus v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	
	static {
		PaymentStatus.paymentStatus.add(REVERSED);
		PaymentStatus.paymentStatus.add(SETTLED);
		PaymentStatus.paymentStatus.add(PARTLY_SETTLED);
		PaymentStatus.paymentStatus.add(FULLY_PENDING);
		PaymentStatus.paymentStatus.add(CANCELLED);
		
	}

	/**
	 * @return the codeName
	 */
	public String getCodeName() {
		return codeName;
	}

	/**
	 * @param codeName the codeName to set
	 */
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	/**
	 * @return the codeValue
	 */
	public String getCodeValue() {
		return codeValue;
	}

	/**
	 * @param codeValue the codeValue to set
	 */
	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}
	
	public static List<PaymentStatus> getPaymentStatus() {
		return PaymentStatus.paymentStatus;
	}
	
}
