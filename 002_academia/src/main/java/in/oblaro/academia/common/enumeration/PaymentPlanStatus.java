/*
 * Defines three plan states, each with a code name used as its JSON form and a display value.
 * Jackson serializes through toValue and deserializes through create, which accepts only an exact
 * code name and throws IllegalArgumentException otherwise. fromCodeName is a lenient lookup that
 * returns null instead. A static list, filled after the constants are built, holds ACTIVE, PENDING
 * and INACTIVE in that order for getPaymentPlanStatus.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum PaymentPlanStatus {

	ACTIVE("ACTIVE","Active"),
	PENDING("PENDING","Pending"),
	INACTIVE("INACTIVE","Inactive");
		
	private String codeName;
	
    private String codeValue;

	/**
	 * Public and mutable; the static block below fills it because enum constructors cannot read
	 * static fields.
	 */
	public static List<PaymentPlanStatus> paymentPlanStatus = new ArrayList<PaymentPlanStatus>();
		
	PaymentPlanStatus(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName() {
		return codeName;
	}
	
	/**
	 * Null input throws NullPointerException from the string switch; "active" or any other
	 * unlisted string returns null.
	 */
	public static PaymentPlanStatus fromCodeName(String codeName) {
		switch (codeName) {
		case "ACTIVE":
		return ACTIVE;
		case "PENDING":
			return PENDING;
		case "INACTIVE":
			return INACTIVE;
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
     * Linear search over values(): "PENDING" returns PENDING, while null or an unmatched string
     * throws IllegalArgumentException.
     */
    @JsonCreator
	public static PaymentPlanStatus create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (PaymentPlanStatus v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	
	static {
		PaymentPlanStatus.paymentPlanStatus.add(ACTIVE);
		PaymentPlanStatus.paymentPlanStatus.add(PENDING);
		PaymentPlanStatus.paymentPlanStatus.add(INACTIVE);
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
		// Changes the constant shared by all callers, and with it what toValue writes and what
		// create accepts.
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
	
	public static List<PaymentPlanStatus> getPaymentPlanStatus() {
		return PaymentPlanStatus.paymentPlanStatus;
	}
	
}
