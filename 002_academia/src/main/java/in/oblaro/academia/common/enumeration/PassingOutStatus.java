package in.oblaro.academia.common.enumeration;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Progress of a student's passing-out request.
 * JSON carries codeName (the constant name); the database stores the constant name.
 */
public enum PassingOutStatus {

	PENDING("PENDING", "Pending"),
	IN_PROCESS("IN_PROCESS", "In Process"),
	PASSED_OUT("PASSED_OUT", "Passed Out"),
	REJECTED("REJECTED", "Rejected");

	private String codeName;
	private String codeValue;

	private PassingOutStatus(String codeName, String codeValue) {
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
	public static PassingOutStatus create(String value) {
		PassingOutStatus result = fromCodeName(value);
		if (result == null) {
			throw new IllegalArgumentException("Unknown PassingOutStatus: " + value);
		}
		return result;
	}

	/**
	 * Null or an unknown code name returns null.
	 */
	public static PassingOutStatus fromCodeName(String codeName) {
		for (PassingOutStatus value : values()) {
			if (value.codeName.equals(codeName)) {
				return value;
			}
		}
		return null;
	}
}
