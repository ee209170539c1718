/*
 * Defines three discount kinds, each with a code name and a label. They are written to JSON by
 * code name through toValue and parsed back by create. Two shared lists give choice sets: one with
 * every kind, and one holding only ADHOC for course executions.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum DiscountType {

	PERCENTAGE("PERCENTAGE","Percentage"),
	FIXED_AMOUNT("FIXED_AMOUNT", "Fixed Amount"),
	ADHOC("ADHOC","Adhoc")
	;

	private String codeName;
	private String codeValue;
	
	public static List<DiscountType> discountTypes = new ArrayList<>();
	/**
	 * Holds ADHOC alone, giving a narrower set than discountTypes. Like that list, it is one
	 * mutable instance shared by every caller.
	 */
	public static List<DiscountType> discountTypesCourseExecution = new ArrayList<>();
	
	static {
		discountTypes.add(PERCENTAGE);
		discountTypes.add(FIXED_AMOUNT);
		discountTypes.add(ADHOC);
		discountTypesCourseExecution.add(ADHOC);
	}

	private DiscountType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	public static DiscountType fromCodeName(final String codeName) {
		switch(codeName) {
			case "PERCENTAGE":
				return PERCENTAGE;
			case "FIXED_AMOUNT":
			// "FIXED" is accepted here as a second spelling of FIXED_AMOUNT. create matches code
			// names only, so "FIXED" in JSON throws IllegalArgumentException.
			case "FIXED":
				return FIXED_AMOUNT;
			case "ADHOC":
				return ADHOC;
			// Unknown names return null, while a null argument throws NullPointerException from
			// the switch.
			default:return null;
		}
	}

	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);
		return builder.toString();
	}

	@JsonCreator
	public static DiscountType create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (DiscountType v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	
	public String getCodeName() {
		return codeName;
	}

	/**
	 * This changes the shared constant program-wide, which alters its JSON form and what create
	 * accepts. fromCodeName keeps its literal cases.
	 */
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public static List<DiscountType> getDiscountTypes() {
		return discountTypes;
	}

	public static List<DiscountType> getDiscountTypesCourseExecution() {
		return discountTypesCourseExecution;
	}

}
