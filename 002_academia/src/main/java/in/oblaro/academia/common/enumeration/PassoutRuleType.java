package in.oblaro.academia.common.enumeration;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * What a pass-out rule is evaluated on.
 * JSON carries codeName (the constant name); the database stores the constant name.
 */
public enum PassoutRuleType {

	COURSES("COURSES", "Courses");

	private String codeName;
	private String codeValue;

	private PassoutRuleType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String getCodeName() {
		return codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	@JsonValue
	public String toValue() {
		return codeName;
	}

	/**
	 * Null or an unknown code name fails the JSON read with IllegalArgumentException.
	 */
	@JsonCreator
	public static PassoutRuleType create(String value) {
		PassoutRuleType result = fromCodeName(value);
		if (result == null) {
			throw new IllegalArgumentException("Unknown PassoutRuleType: " + value);
		}
		return result;
	}

	/**
	 * Null or an unknown code name returns null.
	 */
	public static PassoutRuleType fromCodeName(String codeName) {
		for (PassoutRuleType value : values()) {
			if (value.codeName.equals(codeName)) {
				return value;
			}
		}
		return null;
	}
}
