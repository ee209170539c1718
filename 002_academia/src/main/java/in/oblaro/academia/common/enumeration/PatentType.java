package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Kind of a person's patent record.
 * JSON carries codeName (the constant name); the database stores the constant name.
 */
public enum PatentType {
	;

	private String codeName;
	private String codeValue;

	private PatentType(String codeName, String codeValue) {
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
	public static PatentType create(String value) {
		PatentType result = fromCodeName(value);
		if (result == null) {
			throw new IllegalArgumentException("Unknown PatentType: " + value);
		}
		return result;
	}

	/**
	 * Null or an unknown code name returns null.
	 */
	public static PatentType fromCodeName(String codeName) {
		for (PatentType value : values()) {
			if (value.codeName.equals(codeName)) {
				return value;
			}
		}
		return null;
	}

	/**
	 * Every constant in declaration order, in a new list the caller may change.
	 */
	public static List<PatentType> getPatentType() {
		return new ArrayList<>(Arrays.asList(values()));
	}
}
