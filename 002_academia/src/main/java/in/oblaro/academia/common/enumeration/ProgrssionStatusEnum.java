package in.oblaro.academia.common.enumeration;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Outcome of period progression for a student: promoted to the next period, retained, or passed out of the program
 * (the code value "Pass Out" that the passout upload and the promotion services look for).
 * JSON carries codeName (the constant name); the database stores the constant name.
 */
public enum ProgrssionStatusEnum {

	Promote("Promote", "Promote"),
	Retain("Retain", "Retain"),
	Pass_Out("Pass_Out", "Pass Out");

	private String codeName;
	private String codeValue;

	private ProgrssionStatusEnum(String codeName, String codeValue) {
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
	public static ProgrssionStatusEnum create(String value) {
		ProgrssionStatusEnum result = fromCodeName(value);
		if (result == null) {
			throw new IllegalArgumentException("Unknown ProgrssionStatusEnum: " + value);
		}
		return result;
	}

	/**
	 * Null or an unknown code name returns null.
	 */
	public static ProgrssionStatusEnum fromCodeName(String codeName) {
		for (ProgrssionStatusEnum value : values()) {
			if (value.codeName.equals(codeName)) {
				return value;
			}
		}
		return null;
	}
}
