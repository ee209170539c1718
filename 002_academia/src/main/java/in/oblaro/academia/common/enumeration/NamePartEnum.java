/*
 * Names three name parts, FIRST_NAME, MIDDLE_NAME and LAST_NAME, each with a code equal to its
 * constant name and display text. The code is the JSON form through toValue and create, and
 * fromCodeName returns null for unknown codes. A static block puts the three constants, in order,
 * into the public NamePartEnums list.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum NamePartEnum {

	FIRST_NAME("FIRST_NAME", "First Name"), 
	MIDDLE_NAME("MIDDLE_NAME", "Middle Name"), 
	LAST_NAME("LAST_NAME", "Last Name");

	private String codeName;
	private String codeValue;
	/**
	 * Built in the static block below. getNamePartEnums returns this same instance, so changes
	 * made through it are shared by all callers.
	 */
	public static List<NamePartEnum> NamePartEnums;


	NamePartEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	static {
		NamePartEnums = new ArrayList<NamePartEnum>();
		NamePartEnums.add(FIRST_NAME);
		NamePartEnums.add(MIDDLE_NAME);
		NamePartEnums.add(LAST_NAME);
	}

	public String toCodeName() {
		return codeName;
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

	/**
	 * A null argument throws NullPointerException from the switch. Any string other than the three
	 * codes returns null.
	 */
	public static NamePartEnum fromCodeName(String codeName) {
		switch (codeName) {
		case "FIRST_NAME":
			return FIRST_NAME;
		case "MIDDLE_NAME":
			return MIDDLE_NAME;
		case "LAST_NAME":
			return LAST_NAME;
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
	 * Throws IllegalArgumentException for null or any string that matches no current codeName. For
	 * example, "First Name" is rejected because it is codeValue, not codeName.
	 */
	@JsonCreator
	public static NamePartEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (NamePartEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}


	public static List<NamePartEnum> getNamePartEnums() {
		return NamePartEnums;
	}

}
