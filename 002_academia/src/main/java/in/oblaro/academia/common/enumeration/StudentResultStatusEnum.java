package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Whether a student sits an examination as a regular student or as an ex-student (EX).
 * JSON carries codeName (the constant name); the database stores the constant name.
 */
public enum StudentResultStatusEnum {

	REGULAR("REGULAR", "Regular"),
	EX("EX", "Ex");

	private String codeName;
	private String codeValue;

	private StudentResultStatusEnum(String codeName, String codeValue) {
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
	public static StudentResultStatusEnum create(String value) {
		StudentResultStatusEnum result = fromCodeName(value);
		if (result == null) {
			throw new IllegalArgumentException("Unknown StudentResultStatusEnum: " + value);
		}
		return result;
	}

	/**
	 * Null or an unknown code name returns null.
	 */
	public static StudentResultStatusEnum fromCodeName(String codeName) {
		for (StudentResultStatusEnum value : values()) {
			if (value.codeName.equals(codeName)) {
				return value;
			}
		}
		return null;
	}

	/**
	 * Every constant in declaration order, in a new list the caller may change.
	 */
	public static List<StudentResultStatusEnum> getStudentResultStatusEnum() {
		return new ArrayList<>(Arrays.asList(values()));
	}
}
