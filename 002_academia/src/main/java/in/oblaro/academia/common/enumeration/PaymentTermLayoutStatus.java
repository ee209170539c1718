/*
 * Defines five payment term status constants, with code names equal to the identifiers and
 * readable display values. Jackson serializes a constant through toValue and deserializes through
 * create, which needs an exact code name. fromCodeName gives the same mapping but returns null
 * instead of throwing. The static list, built after the constants, keeps all five in declaration
 * order and is returned by getOfflinePaymentStatus.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum PaymentTermLayoutStatus {

	UNAVAILABLE("UNAVAILABLE", "Unavailable"),
	AVAILABLE("AVAILABLE","Available"),
	DONE("DONE","Done"),
	CURRENT_PAYMENT_TERM("CURRENT_PAYMENT_TERM","Current Payment Term"),
	NEXT_PAYMENT_TERM("NEXT_PAYMENT_TERM","Next Payment Term");
	
	private String codeName;
	
    private String codeValue;

	/**
	 * Returned directly by getOfflinePaymentStatus, so a change one caller makes to it is seen by
	 * every later caller.
	 */
	public static List<PaymentTermLayoutStatus> paymentTermLayoutStatus = new ArrayList<PaymentTermLayoutStatus>();
		
	PaymentTermLayoutStatus(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName() {
		return codeName;
	}
	
	/**
	 * Example: "CURRENT_PAYMENT_TERM" returns CURRENT_PAYMENT_TERM; "Current Payment Term" returns
	 * null; null throws NullPointerException.
	 */
	public static PaymentTermLayoutStatus fromCodeName(String codeName) {
		switch (codeName) {
		case "UNAVAILABLE":
		return UNAVAILABLE;
		case "AVAILABLE":
			return AVAILABLE;
		case "DONE":
			return DONE;
		case "CURRENT_PAYMENT_TERM":
			return CURRENT_PAYMENT_TERM;
		case "NEXT_PAYMENT_TERM":
			return NEXT_PAYMENT_TERM;
		}
		return null;
	}
    
	/**
	 * Returns the identifier via Enum.toString, which matches codeName unless setCodeName has
	 * replaced it.
	 */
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
     * Loops over values() comparing codeName with equals, so it reflects any setCodeName change;
     * no match or null input throws IllegalArgumentException.
     */
    @JsonCreator
	public static PaymentTermLayoutStatus create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (PaymentTermLayoutStatus v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	
	static {
		// Must follow the list initializer above; the list ends as [UNAVAILABLE, AVAILABLE, DONE,
		// CURRENT_PAYMENT_TERM, NEXT_PAYMENT_TERM].
		PaymentTermLayoutStatus.paymentTermLayoutStatus.add(UNAVAILABLE);
		PaymentTermLayoutStatus.paymentTermLayoutStatus.add(AVAILABLE);
		PaymentTermLayoutStatus.paymentTermLayoutStatus.add(DONE);
		PaymentTermLayoutStatus.paymentTermLayoutStatus.add(CURRENT_PAYMENT_TERM);
		PaymentTermLayoutStatus.paymentTermLayoutStatus.add(NEXT_PAYMENT_TERM);
		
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
	
	public static List<PaymentTermLayoutStatus> getOfflinePaymentStatus() {
		return PaymentTermLayoutStatus.paymentTermLayoutStatus;
	}
	
}
