/*
 * Defines four template kinds, each with a code and a display label, and gives each an ordering
 * rank through relationshipSequence. Codes are the JSON form through toValue and create.
 * fromCodeName and relationshipSequence also accept alternative spellings that create rejects. A
 * static block copies the four constants, in order, into the public templateEnum list.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum OBETemplateEnum {

	IMPORT_PROGRAM_OUTCOME("IMPORT_PROGRAM_OUTCOME", "Program Outcome Master"),

	IMPORT_COURSE_OUTCOMES("IMPORT_COURSE_OUTCOMES", "Course Outcome Master"),

	MAP_COURSE_AND_PROGRAM_OUTCOMES("MAP_COURSE_AND_PROGRAM_OUTCOMES", "Course & Program Outcome Mapping"),

	MAP_COURSE_OUTCOMES_AND_PROGRAM_OUTCOMES_DRP("MAP_COURSE_OUTCOMES_AND_PROGRAM_OUTCOMES_DRP","Map Course Outcomes & Program Outcomes");

	private String codeName;
	private String codeValue;
	/**
	 * The constructor does not set this, so it stays null until setDisplayValue is called. It
	 * lives on the shared constant, so a value set once is seen everywhere.
	 */
	private String displayValue;
	public static List<OBETemplateEnum> templateEnum;

	OBETemplateEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	static {
		templateEnum = new ArrayList<>();
		templateEnum.add(IMPORT_PROGRAM_OUTCOME);
		templateEnum.add(IMPORT_COURSE_OUTCOMES);
		templateEnum.add(MAP_COURSE_AND_PROGRAM_OUTCOMES);
		templateEnum.add(MAP_COURSE_OUTCOMES_AND_PROGRAM_OUTCOMES_DRP);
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

	public String getDisplayValue()
	{
		return displayValue;
	}

	public void setDisplayValue(String displayValue)
	{
		this.displayValue = displayValue;
	}

	public static List<OBETemplateEnum> getTemplateEnum() {
		return templateEnum;
	}

	public String toCodeName() {
		return codeName;
	}

	public static OBETemplateEnum fromCodeName(String codeName) {
		switch (codeName) {
		case "IMPORT_PROGRAM_OUTCOME":
			return IMPORT_PROGRAM_OUTCOME;
		case "IMPORT_COURSE_OUTCOMES":
			return IMPORT_COURSE_OUTCOMES;
		// "MAP_COURSE_PROGRAM_OUTCOMES" falls through to the same constant as
		// "MAP_COURSE_AND_PROGRAM_OUTCOMES". An unknown code returns null, and null throws
		// NullPointerException.
		case "MAP_COURSE_PROGRAM_OUTCOMES":
		case "MAP_COURSE_AND_PROGRAM_OUTCOMES":
			return MAP_COURSE_AND_PROGRAM_OUTCOMES;
		case "MAP_COURSE_OUTCOMES_AND_PROGRAM_OUTCOMES_DRP":
			return MAP_COURSE_OUTCOMES_AND_PROGRAM_OUTCOMES_DRP;
		default:
			return null;
		}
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

	/**
	 * Matches only the current codeName fields, so "MAP_COURSE_PROGRAM_OUTCOMES", which
	 * fromCodeName accepts, throws IllegalArgumentException here.
	 */
	@JsonCreator
	public static OBETemplateEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (OBETemplateEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Gives ranks 1 to 4 following declaration order, e.g. "MAP_COURSE_PROGRAM_OUTCOMES" gives 3,
	 * and "IMPORT_PROGRAM_OUTCOMES" is also taken as 1. Unknown codes return null, so a caller
	 * unboxing the result to int gets NullPointerException.
	 */
	public static Integer relationshipSequence(String codeName) {
		switch (codeName) {
			case "IMPORT_PROGRAM_OUTCOMES":
			case "IMPORT_PROGRAM_OUTCOME":
				return 1;
			case "IMPORT_COURSE_OUTCOMES":
				return 2;
			case "MAP_COURSE_PROGRAM_OUTCOMES":
			case "MAP_COURSE_AND_PROGRAM_OUTCOMES":
				return 3;
			case "MAP_COURSE_OUTCOMES_AND_PROGRAM_OUTCOMES_DRP":
				return 4;
			default:
				return null;
		}
	}
}
