/*
 * Defines three payment statistics categories whose code names contain a space, such as "ALL
 * PAYMENT". toValue emits that spaced code name to JSON, and create, the Jackson factory, accepts
 * it exactly. fromCodeName compares against the constant identifiers without spaces instead, so
 * the two lookups take different strings. A static list returned by getPaymentStatisticsTypes
 * holds the three constants in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum PaymentStatisticsType {
	
	ALLPAYMENT("ALL PAYMENT","All Payment"),
	PENDINGPAYMENT("PENDING PAYMENT","Pending Payment"),
	PAYMENTMADE("PAYMENT MADE","Payment Made");
		
	private String codeName;
	
    private String codeValue;

	/**
	 * Filled by the static block below once all constants exist, because an enum constructor
	 * cannot add to a static field.
	 */
	public static List<PaymentStatisticsType> paymentStatisticsTypes = new ArrayList<PaymentStatisticsType>();
		
	PaymentStatisticsType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName() {
		return codeName;
	}
	
	/**
	 * Example: "PAYMENTMADE" returns PAYMENTMADE, but "PAYMENT MADE" (the codeName) returns null;
	 * null throws NullPointerException.
	 */
	public static PaymentStatisticsType fromCodeName(String codeName) {
		switch (codeName) {
		case "ALLPAYMENT":
		return ALLPAYMENT;
		case "PENDINGPAYMENT":
			return PENDINGPAYMENT;
		case "PAYMENTMADE":
			return PAYMENTMADE;
		}
		return null;
	}
    
	/**
	 * Returns the identifier, e.g. "ALLPAYMENT", not the spaced codeName that toValue gives.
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
     * Example: "PENDING PAYMENT" returns PENDINGPAYMENT; "PENDINGPAYMENT", null or anything else
     * throws IllegalArgumentException.
     */
    @JsonCreator
	public static PaymentStatisticsType create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (PaymentStatisticsType v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	
	static {
		// Runs after the list initializer above and after all constants are built; the result is
		// [ALLPAYMENT, PENDINGPAYMENT, PAYMENTMADE].
		PaymentStatisticsType.paymentStatisticsTypes.add(ALLPAYMENT);
		PaymentStatisticsType.paymentStatisticsTypes.add(PENDINGPAYMENT);
		PaymentStatisticsType.paymentStatisticsTypes.add(PAYMENTMADE);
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
	
	public static List<PaymentStatisticsType> getPaymentStatisticsTypes() {
		return PaymentStatisticsType.paymentStatisticsTypes;
	}
	
}
