package in.oblaro.academia.common.enumeration;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Whom a setting applies to: students or applicants.
 * JSON carries codeName (the constant name); the database stores the constant name.
 */
public enum StudentApplicantEnum {

	STUDENT("STUDENT", "Student"),
	APPLICANT("APPLICANT", "Applicant");

	private String codeName;
	private String codeValue;

	private StudentApplicantEnum(String codeName, String codeValue) {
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
	public static StudentApplicantEnum create(String value) {
		StudentApplicantEnum result = fromCodeName(value);
		if (result == null) {
			throw new IllegalArgumentException("Unknown StudentApplicantEnum: " + value);
		}
		return result;
	}

	/**
	 * Null or an unknown code name returns null.
	 */
	public static StudentApplicantEnum fromCodeName(String codeName) {
		for (StudentApplicantEnum value : values()) {
			if (value.codeName.equals(codeName)) {
				return value;
			}
		}
		return null;
	}
}
