/*
 * Defines two rules, LATEST and BEST, each stored as an upper-case code with a display label.
 * Jackson writes the code through toValue and resolves it back through create, which throws on
 * null or unknown input. fromCodeName returns null for unknown codes instead.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum EquivEventRuleEnum {

	LATEST("LATEST", "Latest"), BEST("BEST", "Best");

	private String codeName;

	private String codeValue;
	/**
	 * Shared list of both rules in order, returned unchanged by getEquivEventRule.
	 */
	public static List<EquivEventRuleEnum> equivEventRuleEnums = new ArrayList<>();

	static {
		equivEventRuleEnums.add(LATEST);
		equivEventRuleEnums.add(BEST);
	}

	EquivEventRuleEnum(String code1, String code2) {
		this.codeName = code1;
		this.codeValue = code2;

	}

	public String toCodeName() {
		return codeName;
	}

	public static EquivEventRuleEnum fromCodeName(String codeName) {
		// Null throws NullPointerException; "Best" returns null because the match is
		// case-sensitive.
		switch (codeName) {
		case "LATEST":
			return LATEST;
		case "BEST":
			return BEST;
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
	public static EquivEventRuleEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (EquivEventRuleEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public String getCodeName() {
		return codeName;
	}

	/**
	 * Changes the code on the shared constant, which toValue and create then use.
	 */
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public static List<EquivEventRuleEnum> getEquivEventRule() {
		return equivEventRuleEnums;
	}
}
