/*
 * Defines two ways a refundable amount is handled, adjustment against feature bills or immediate
 * payment, each with a code and a label. Jackson 1.x writes a value as its code through toValue
 * and reads it through create. fromCodeName is the lookup that returns null instead of throwing.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum RefundableNature {

	ADJUSTMENT_AGAINST_FEATURE_BILLS("ADJUSTMENT_AGAINST_FEATURE_BILLS", "Adjust against feature bills"),IMMEDIATE_PAYMENTS("IMMEDIATE_PAYMENTS", "Immediate Payments");
	private String codeName;
	private String codeValue;

	/**
	 * Listed by the static block in declaration order, with ADJUSTMENT_AGAINST_FEATURE_BILLS
	 * first; the getter hands out this same mutable list.
	 */
	public static List<RefundableNature> refundableNatures;

	static {
		refundableNatures = new ArrayList<>();
		refundableNatures.add(ADJUSTMENT_AGAINST_FEATURE_BILLS);
		refundableNatures.add(IMMEDIATE_PAYMENTS);
	}

	private RefundableNature(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}

	public static RefundableNature fromCodeName(String codeName) {
		switch (codeName) {

		case "ADJUSTMENT_AGAINST_FEATURE_BILLS":
			return RefundableNature.ADJUSTMENT_AGAINST_FEATURE_BILLS;
		case "IMMEDIATE_PAYMENTS":
			return RefundableNature.IMMEDIATE_PAYMENTS;
		default:
			return null;

		}
	}

	@Override
	public String toString() {
		// Gives the constant name, not codeValue, so the result is "IMMEDIATE_PAYMENTS" rather
		// than "Immediate Payments".
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder sb = new StringBuilder();
		sb.append(String.valueOf(this.codeName));
		return sb.toString();
	}

	@JsonCreator
	public static RefundableNature create(String v) {
		if (v == null) {
			throw new IllegalArgumentException();
		}
		for (RefundableNature value : RefundableNature.values()) {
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

	public static List<RefundableNature> getRefundableNatures() {
		return refundableNatures;
	}

	
}
