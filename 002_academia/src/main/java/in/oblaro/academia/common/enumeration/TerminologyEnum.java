package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * The terminology an academy location uses for itself (school or college wording).
 * JSON carries codeName (the constant name); the database stores the constant name.
 */
public enum TerminologyEnum {

	SCHOOL("SCHOOL", "School"),
	COLLEGE("COLLEGE", "College");

	private String codeName;
	private String codeValue;

	private TerminologyEnum(String codeName, String codeValue) {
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
	public static TerminologyEnum create(String value) {
		TerminologyEnum result = fromCodeName(value);
		if (result == null) {
			throw new IllegalArgumentException("Unknown TerminologyEnum: " + value);
		}
		return result;
	}

	/**
	 * Null or an unknown code name returns null.
	 */
	public static TerminologyEnum fromCodeName(String codeName) {
		for (TerminologyEnum value : values()) {
			if (value.codeName.equals(codeName)) {
				return value;
			}
		}
		return null;
	}

	/**
	 * Every constant in declaration order, in a new list the caller may change.
	 */
	public static List<TerminologyEnum> getTerminologies() {
		return new ArrayList<>(Arrays.asList(values()));
	}
}
