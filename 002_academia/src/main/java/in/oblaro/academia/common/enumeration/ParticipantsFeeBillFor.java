package in.oblaro.academia.common.enumeration;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Whom a participant fee of a submission schedule is billed to.
 * JSON carries codeName (the constant name); the database stores the constant name.
 */
public enum ParticipantsFeeBillFor {
	;

	private String codeName;
	private String codeValue;

	private ParticipantsFeeBillFor(String codeName, String codeValue) {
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
	public static ParticipantsFeeBillFor create(String value) {
		ParticipantsFeeBillFor result = fromCodeName(value);
		if (result == null) {
			throw new IllegalArgumentException("Unknown ParticipantsFeeBillFor: " + value);
		}
		return result;
	}

	/**
	 * Null or an unknown code name returns null.
	 */
	public static ParticipantsFeeBillFor fromCodeName(String codeName) {
		for (ParticipantsFeeBillFor value : values()) {
			if (value.codeName.equals(codeName)) {
				return value;
			}
		}
		return null;
	}
}
