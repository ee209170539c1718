/*
 * Four rank scopes, each with a code name equal to the constant's name and a display label.
 * fromCodeName and the Jackson 1 pair toValue and create convert between constants and code names;
 * on an unknown code, fromCodeName returns null and create throws IllegalArgumentException.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Rank types.
 * 
 */
public enum RankTypeEnum {
    PROGRAM_SPECIFIC("PROGRAM_SPECIFIC","Program Specific"),
    COURSE_SPECIFIC("COURSE_SPECIFIC","Course Specific"),
    EVAL_GROUP_SPECIFIC("EVAL_GROUP_SPECIFIC","Eval Group Specific"),
    EVAL_PLAN_SPECIFIC("EVAL_PLAN_SPECIFIC","Eval Plan Specific");
	private String codeName;
	private String codeValue;
	/**
	 * Holds only PROGRAM_SPECIFIC and COURSE_SPECIFIC, so getRankTypeEnum offers two choices even
	 * though all four codes still parse through fromCodeName and create. Adding a scope to the
	 * choices means adding it in the static block.
	 */
	public static List<RankTypeEnum> rankTypes = new ArrayList<>();
	static {
		rankTypes.add(PROGRAM_SPECIFIC);
		rankTypes.add(COURSE_SPECIFIC);
	}

	RankTypeEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	public static RankTypeEnum fromCodeName(String codeName) {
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
	public static RankTypeEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		// Scans all four constants rather than the list, so EVAL_PLAN_SPECIFIC is accepted even
		// though getRankTypeEnum never returns it.
		for (RankTypeEnum v : values()) {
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

	public static List<RankTypeEnum> getRankTypeEnum() {
		return rankTypes;
	}

}
