/*
 * Maps two document requirement levels to a code name and a display value, and exposes them to
 * Jackson as JSON strings. toValue writes the name field as JSON, and create reads it back by
 * exact, case-sensitive match, throwing IllegalArgumentException on null or unknown input.
 * fromName does the same match but returns null for an unknown name. Two static lists, filled by
 * static blocks once the constants exist, each hold OPTIONAL then COMPULSORY, and their getters
 * return the stored lists rather than copies.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum PaymentPlanDocumentEnum {

	OPTIONAL("OPTIONAL", "Optional"),
	COMPULSORY("COMPULSORY", "Compulsory");
	
	/**
	 * JSON form of the constant: toValue emits it and create matches against it, so setName
	 * changes both for every user of this constant.
	 */
	private String name;

    /**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param codeValue the codeValue to set
	 */
	public void setCodeValue(String codeValue) {
		this.value = codeValue;
	}

	/**
	 * Display text such as "Optional"; only getValue reads it, and setCodeValue writes it.
	 */
	private String value;
	
    /**
     * Filled by the static block below, not by the constructor, because an enum constructor cannot
     * read static fields.
     */
    public static List<PaymentPlanDocumentEnum> paymentPlanDocumentEnumList = new ArrayList<PaymentPlanDocumentEnum>(0);
	
	
	public static List<PaymentPlanDocumentEnum> getDiscountUserTypeEnum() {
		return PaymentPlanDocumentEnum.paymentPlanDocumentEnumList;
	}
		
	static {
		// Runs after the initializer above, so the list already exists; the result is [OPTIONAL,
		// COMPULSORY].
		PaymentPlanDocumentEnum.paymentPlanDocumentEnumList.add(OPTIONAL);
		PaymentPlanDocumentEnum.paymentPlanDocumentEnumList.add(COMPULSORY);
	}
    
	PaymentPlanDocumentEnum(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	/**
	 * Returns the constant's declared identifier, which equals name unless setName has changed it.
	 */
	@Override
	public String toString() {
		return super.toString();
	}

    @JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(name);
		return builder.toString();
	}
    
	/**
	 * Switching on a null name throws NullPointerException; any other unmatched string, such as
	 * "optional", returns null.
	 */
	public static PaymentPlanDocumentEnum fromName(String name) {
		switch (name) {
		case "OPTIONAL":
			return OPTIONAL;
		case "COMPULSORY":
			return COMPULSORY;
		default:
			return null;
		}
	}

    /**
     * Jackson calls this to build the constant from a JSON string: "COMPULSORY" returns
     * COMPULSORY, while "Compulsory" or null throws IllegalArgumentException.
     */
    @JsonCreator
	public static PaymentPlanDocumentEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (PaymentPlanDocumentEnum v : values()) {
			if (value.equals(v.name)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	
	/**
	 * A second list with the same two constants in the same order, separate from
	 * paymentPlanDocumentEnumList; findPaymentPlanDocument returns this one.
	 */
	public static List<PaymentPlanDocumentEnum> paymentPlanDocumentEnum = new ArrayList<PaymentPlanDocumentEnum>();
	
	static {
		PaymentPlanDocumentEnum.paymentPlanDocumentEnum.add(OPTIONAL);
		PaymentPlanDocumentEnum.paymentPlanDocumentEnum.add(COMPULSORY);
	}
	
	public static List<PaymentPlanDocumentEnum> findPaymentPlanDocument() {
		return PaymentPlanDocumentEnum.paymentPlanDocumentEnum;
	}
	
}
