/*
 * Defines four payment kinds, each with a code name equal to its identifier and a display value.
 * Jackson turns a constant into its code name through toValue and back through create, which
 * throws IllegalArgumentException on null or unknown text. fromCodeName returns null instead. A
 * static list, filled after the constants, holds all four in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum PaymentTypeEnum {

	CASH("CASH", "Cash"),
	BOOKS("BOOKS","Books"),
	MEALS("MEALS","Meals"),
	ACCOMMODATION("ACCOMMODATION","Accommodation");
	
	private String codeName;
	
    private String codeValue;
    
    /**
     * This field shares the enum's name. In expressions such as PaymentTypeEnum.add(CASH), the
     * simple name resolves to this variable, while in type positions it still means the enum.
     */
    public static List<PaymentTypeEnum> PaymentTypeEnum = new ArrayList<PaymentTypeEnum>();
	
	
	PaymentTypeEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName() {
		return codeName;
	}
	
	/**
	 * Example: "MEALS" returns MEALS; "Meals" returns null; null throws NullPointerException.
	 */
	public static PaymentTypeEnum fromCodeName(String codeName) {
		switch (codeName) {
		case "CASH":
		return CASH;
		case "BOOKS":
			return BOOKS;
		case "MEALS":
			return MEALS;
		case "ACCOMMODATION":
			return ACCOMMODATION;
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
	public static PaymentTypeEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (PaymentTypeEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	
	static {
		// These calls add to the list field, not the type; the result is [CASH, BOOKS, MEALS,
		// ACCOMMODATION].
		PaymentTypeEnum.add(CASH);
		PaymentTypeEnum.add(BOOKS);
		PaymentTypeEnum.add(MEALS);
		PaymentTypeEnum.add(ACCOMMODATION);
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
	
	public static List<PaymentTypeEnum> getPaymentTypeEnum() {
		// Returns the list field itself, by the same name resolution.
		return PaymentTypeEnum;
	}
	
}
