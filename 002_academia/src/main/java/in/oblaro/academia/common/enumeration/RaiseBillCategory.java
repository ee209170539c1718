/*
 * Two bill directions, receivable and payable, each with a code name equal to the constant's name
 * and a display label, collected in a static list. Jackson 1 writes a constant as its code name
 * through toValue and reads it back through create. fromCodeName offers the same lookup but
 * returns null for an unknown code, where create throws.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum RaiseBillCategory {

	BILL_RECEIVABLE("BILL_RECEIVABLE", "Bill Receivable"),

	BILL_PAYABLE("BILL_PAYABLE", "Bill Payable");

	private String codeName;
	private String codeValue;
	public static List<RaiseBillCategory> raiseBillCategories = new ArrayList<>();
	static {
		raiseBillCategories.add(BILL_RECEIVABLE);
		raiseBillCategories.add(BILL_PAYABLE);
	}

	RaiseBillCategory(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	public static RaiseBillCategory fromCodeName(String codeName) {
		switch (codeName) {
		case "BILL_RECEIVABLE":
			return BILL_RECEIVABLE;
		case "BILL_PAYABLE":
			return BILL_PAYABLE;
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
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	/**
	 * Null input, and any string that is not exactly a code name (for instance the label Bill
	 * Payable), ends in IllegalArgumentException after the loop over both constants.
	 */
	@JsonCreator
	public static RaiseBillCategory create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (RaiseBillCategory v : values()) {
			if (value.equals(v.codeName)) {
				return v;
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

	public static List<RaiseBillCategory> getRaiseBillCategory() {
		return raiseBillCategories;
	}

}
