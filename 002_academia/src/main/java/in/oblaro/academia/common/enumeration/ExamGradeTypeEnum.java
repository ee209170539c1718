/*
 * Defines the two grading schemes, relative and absolute, each with a code name and a display
 * label. Jackson serialises a constant as its code name via toValue and parses it back via create.
 * fromCodeName offers a null-returning lookup, and a static list exposes both schemes.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ExamGradeTypeEnum {

	RELATIVE("RELATIVE", "Relative"),
	ABSOLUTE("ABSOLUTE", "Absolute")
	;

	private String codeName;
	private String codeValue;

	ExamGradeTypeEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	public String toCodeName() {
		return this.codeName;
	}

	public static ExamGradeTypeEnum fromCodeName(String codeName) {
		// Maps "RELATIVE" and "ABSOLUTE" exactly. Other strings return null, and a null argument
		// throws NullPointerException.
		return switch (codeName) {
		case "RELATIVE" ->  RELATIVE;
		case "ABSOLUTE" ->  ABSOLUTE;
		default -> null;
		};
	}

	@Override
	public String toString() {
		return super.toString();

	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static ExamGradeTypeEnum create(String value) {
		if (value == null)
			throw new IllegalArgumentException();
		for (ExamGradeTypeEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	/**
	 * Populated once by the static block, with RELATIVE first and ABSOLUTE second.
	 */
	public static List<ExamGradeTypeEnum> examGradeTypeEnums = new ArrayList<>();
	static {
		examGradeTypeEnums.add(ExamGradeTypeEnum.RELATIVE);
		examGradeTypeEnums.add(ExamGradeTypeEnum.ABSOLUTE);
	}

	public static List<ExamGradeTypeEnum> getExamGradeTypeEnums() {
		return examGradeTypeEnums;
	}
}
