package in.oblaro.academia.common.enumeration;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * When a scholarship document is required.
 * JSON carries codeName (the constant name); the database stores the constant name.
 */
public enum ScholarshipDocumentApplicabilityEnum {
	;

	private String codeName;
	private String codeValue;

	private ScholarshipDocumentApplicabilityEnum(String codeName, String codeValue) {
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
	public static ScholarshipDocumentApplicabilityEnum create(String value) {
		ScholarshipDocumentApplicabilityEnum result = fromCodeName(value);
		if (result == null) {
			throw new IllegalArgumentException("Unknown ScholarshipDocumentApplicabilityEnum: " + value);
		}
		return result;
	}

	/**
	 * Null or an unknown code name returns null.
	 */
	public static ScholarshipDocumentApplicabilityEnum fromCodeName(String codeName) {
		for (ScholarshipDocumentApplicabilityEnum value : values()) {
			if (value.codeName.equals(codeName)) {
				return value;
			}
		}
		return null;
	}
}
