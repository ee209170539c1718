package in.oblaro.academia.common.enumeration;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Sponsor of a PhD candidate, as asked in a personal data change.
 * JSON carries codeName (the constant name); the database stores the constant name.
 */
public enum PHDSponsor {
	;

	private String codeName;
	private String codeValue;

	private PHDSponsor(String codeName, String codeValue) {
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
	public static PHDSponsor create(String value) {
		PHDSponsor result = fromCodeName(value);
		if (result == null) {
			throw new IllegalArgumentException("Unknown PHDSponsor: " + value);
		}
		return result;
	}

	/**
	 * Null or an unknown code name returns null.
	 */
	public static PHDSponsor fromCodeName(String codeName) {
		for (PHDSponsor value : values()) {
			if (value.codeName.equals(codeName)) {
				return value;
			}
		}
		return null;
	}
}
