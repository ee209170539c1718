/*
 * The same four rank scopes and code names as RankTypeEnum, but as a separate type whose choice
 * list holds a different subset. Conversions work the same way: fromCodeName returns null on an
 * unknown code, create throws IllegalArgumentException on null or unknown input, and toValue
 * writes the code name for JSON.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum RankTypeForOtherEnum {
	PROGRAM_SPECIFIC("PROGRAM_SPECIFIC", "Program Specific"),
	COURSE_SPECIFIC("COURSE_SPECIFIC", "Course Specific"),
	EVAL_GROUP_SPECIFIC("EVAL_GROUP_SPECIFIC", "Eval Group Specific"),
	EVAL_PLAN_SPECIFIC("EVAL_PLAN_SPECIFIC", "Eval Plan Specific");
	
	private String codeName;
	private String codeValue;
	/**
	 * Holds PROGRAM_SPECIFIC, EVAL_GROUP_SPECIFIC and EVAL_PLAN_SPECIFIC in that order.
	 * COURSE_SPECIFIC is left out, so getRankTypeForOtherEnum returns three entries, yet
	 * COURSE_SPECIFIC still parses through fromCodeName and create.
	 */
	public static List<RankTypeForOtherEnum> rankTypes = new ArrayList<>();
	static {
		rankTypes.add(PROGRAM_SPECIFIC);
		rankTypes.add(EVAL_GROUP_SPECIFIC);
		rankTypes.add(EVAL_PLAN_SPECIFIC);
	}

	RankTypeForOtherEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * Null input throws NullPointerException from the string switch before default can return
	 * null.
	 */
	public static RankTypeForOtherEnum fromCodeName(String codeName) {
		switch (codeName) {
		case "PROGRAM_SPECIFIC":
			return PROGRAM_SPECIFIC;
		case "COURSE_SPECIFIC":
			return COURSE_SPECIFIC;
		case "EVAL_GROUP_SPECIFIC":
			return EVAL_GROUP_SPECIFIC;
		case "EVAL_PLAN_SPECIFIC":
			return EVAL_PLAN_SPECIFIC;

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

	@JsonCreator
	public static RankTypeForOtherEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (RankTypeForOtherEnum v : values()) {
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

	public static List<RankTypeForOtherEnum> getRankTypeForOtherEnum() {
		return rankTypes;
	}
}
