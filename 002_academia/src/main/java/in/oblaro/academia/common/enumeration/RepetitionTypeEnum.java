package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Whether a repetition (revaluation, re-exam) is set up per course or per examination event.
 * JSON carries codeName (the constant name); the database stores the constant name.
 */
public enum RepetitionTypeEnum {

	COURSE_LEVEL("COURSE_LEVEL", "Course Level"),
	EVENT_LEVEL("EVENT_LEVEL", "Event Level");

	private String codeName;
	private String codeValue;

	private RepetitionTypeEnum(String codeName, String codeValue) {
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
	public static RepetitionTypeEnum create(String value) {
		RepetitionTypeEnum result = fromCodeName(value);
		if (result == null) {
			throw new IllegalArgumentException("Unknown RepetitionTypeEnum: " + value);
		}
		return result;
	}

	/**
	 * Null or an unknown code name returns null.
	 */
	public static RepetitionTypeEnum fromCodeName(String codeName) {
		for (RepetitionTypeEnum value : values()) {
			if (value.codeName.equals(codeName)) {
				return value;
			}
		}
		return null;
	}

	/**
	 * Every constant in declaration order, in a new list the caller may change.
	 */
	public static List<RepetitionTypeEnum> getRepetitionTypeEnum() {
		return new ArrayList<>(Arrays.asList(values()));
	}
}
