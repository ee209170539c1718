package in.oblaro.academia.common.enumeration;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * State of a student's revaluation request for an examination.
 * JSON carries codeName (the constant name); the database stores the constant name.
 */
public enum RevaluationStatusEnum {

	NOT_APPLIED("NOT_APPLIED", "Not Applied"),
	APPLIED("APPLIED", "Applied"),
	SUBMITTED("SUBMITTED", "Submitted");

	private String codeName;
	private String codeValue;

	private RevaluationStatusEnum(String codeName, String codeValue) {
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
	public static RevaluationStatusEnum create(String value) {
		RevaluationStatusEnum result = fromCodeName(value);
		if (result == null) {
			throw new IllegalArgumentException("Unknown RevaluationStatusEnum: " + value);
		}
		return result;
	}

	/**
	 * Null or an unknown code name returns null.
	 */
	public static RevaluationStatusEnum fromCodeName(String codeName) {
		for (RevaluationStatusEnum value : values()) {
			if (value.codeName.equals(codeName)) {
				return value;
			}
		}
		return null;
	}
}
