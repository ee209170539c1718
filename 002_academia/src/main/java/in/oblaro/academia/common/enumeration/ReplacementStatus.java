package in.oblaro.academia.common.enumeration;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Approval state of a replacement request.
 * JSON carries codeName (the constant name); the database stores the constant name.
 */
public enum ReplacementStatus {

	WAITING_FOR_SEND_APPROVAL("WAITING_FOR_SEND_APPROVAL", "Waiting For Send Approval"),
	PENDING("PENDING", "Pending"),
	APPROVED("APPROVED", "Approved"),
	REJECTED("REJECTED", "Rejected");

	private String codeName;
	private String codeValue;

	private ReplacementStatus(String codeName, String codeValue) {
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
	public static ReplacementStatus create(String value) {
		ReplacementStatus result = fromCodeName(value);
		if (result == null) {
			throw new IllegalArgumentException("Unknown ReplacementStatus: " + value);
		}
		return result;
	}

	/**
	 * Null or an unknown code name returns null.
	 */
	public static ReplacementStatus fromCodeName(String codeName) {
		for (ReplacementStatus value : values()) {
			if (value.codeName.equals(codeName)) {
				return value;
			}
		}
		return null;
	}
}
