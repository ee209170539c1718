/*
 * Defines four settings states, each with a code name used as JSON text and a display value.
 * toValue supplies the JSON form. create, the Jackson factory, maps exact code names back to
 * constants and throws IllegalArgumentException otherwise, while fromCodeName returns null for
 * unknown names. The static list returned by getOfflinePaymentStatus holds only APPROVED, REJECTED
 * and PENDING.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum PaymentTermSettingsStatus {

	APPROVED("APPROVED","Approved"),
	REJECTED("REJECTED","Rejected"),
	PENDING("PENDING","Pending"),
	/**
	 * Its display value is upper case, so getCodeValue returns "COMPLETED" rather than a
	 * mixed-case label.
	 */
	COMPLETED("COMPLETED","COMPLETED");
		
	private String codeName;
	
    private String codeValue;

	/**
	 * Filled by the static block below with three of the four constants.
	 */
	public static List<PaymentTermSettingsStatus> offlinePaymentStatus = new ArrayList<PaymentTermSettingsStatus>();
		
	PaymentTermSettingsStatus(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName() {
		return codeName;
	}
	
	/**
	 * Null throws NullPointerException; lowercase "approved" returns null because matching is
	 * case-sensitive.
	 */
	public static PaymentTermSettingsStatus fromCodeName(String codeName) {
		switch (codeName) {
		case "APPROVED":
		return APPROVED;
		case "REJECTED":
			return REJECTED;
		case "PENDING":
			return PENDING;
		case "COMPLETED":
			return COMPLETED;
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

    @JsonCreator
	public static PaymentTermSettingsStatus create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (PaymentTermSettingsStatus v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	
	static {
		// COMPLETED is not added, so callers iterating this list see three entries; create and
		// fromCodeName still resolve "COMPLETED".
		PaymentTermSettingsStatus.offlinePaymentStatus.add(APPROVED);
		PaymentTermSettingsStatus.offlinePaymentStatus.add(REJECTED);
		PaymentTermSettingsStatus.offlinePaymentStatus.add(PENDING);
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
	
	public static List<PaymentTermSettingsStatus> getOfflinePaymentStatus() {
		return PaymentTermSettingsStatus.offlinePaymentStatus;
	}
	
}
