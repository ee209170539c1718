package in.oblaro.academia.common.enumeration;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * The form a South African validation rule is relevant to.
 * JSON carries codeName (the constant name); the database stores the constant name.
 */
public enum RelavantToFormType {
	;

	private String codeName;
	private String codeValue;

	private RelavantToFormType(String codeName, String codeValue) {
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
	public static RelavantToFormType create(String value) {
		RelavantToFormType result = fromCodeName(value);
		if (result == null) {
			throw new IllegalArgumentException("Unknown RelavantToFormType: " + value);
		}
		return result;
	}

	/**
	 * Null or an unknown code name returns null.
	 */
	public static RelavantToFormType fromCodeName(String codeName) {
		for (RelavantToFormType value : values()) {
			if (value.codeName.equals(codeName)) {
				return value;
			}
		}
		return null;
	}
}
