package in.oblaro.academia.common.enumeration;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * How a fee adjustment is settled.
 * JSON carries codeName (the constant name); the database stores the constant name.
 */
public enum Settlement {
	;

	private String codeName;
	private String codeValue;

	private Settlement(String codeName, String codeValue) {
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
	public static Settlement create(String value) {
		Settlement result = fromCodeName(value);
		if (result == null) {
			throw new IllegalArgumentException("Unknown Settlement: " + value);
		}
		return result;
	}

	/**
	 * Null or an unknown code name returns null.
	 */
	public static Settlement fromCodeName(String codeName) {
		for (Settlement value : values()) {
			if (value.codeName.equals(codeName)) {
				return value;
			}
		}
		return null;
	}
}
