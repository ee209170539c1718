/*
 * Defines three mark-entry states, each carrying a code name and a display label. Jackson writes a
 * constant as its code name through toValue and reads it back through create, which throws on bad
 * input. fromCodeName does a lenient lookup that returns null instead. The static yesNoEnums list
 * holds all three constants in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum AbsentDashStatusEnum {

     ABSENT("ABSENT","Absent"),
     DASH("DASH","Dash(-)"),
     DETAIN("DETAIN","Detain");
	
	private String codeName;
	private String codeValue;
	
	/**
	 * Public and non-final, so any caller can change or reassign it; getyesNoEnums returns this
	 * same list, not a copy.
	 */
	public static List<AbsentDashStatusEnum> yesNoEnums;

	static {
		yesNoEnums = new ArrayList<AbsentDashStatusEnum>();
		yesNoEnums.add(ABSENT);
		yesNoEnums.add(DASH);
		yesNoEnums.add(DETAIN);
	}

	private AbsentDashStatusEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String getCodeName() {
		return codeName;
	}

	/**
	 * Changing codeName affects this constant everywhere, including toValue and create, but not
	 * fromCodeName, whose cases are fixed literals.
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

	@Override
	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder result = new StringBuilder();
		result.append(codeName);
		return result.toString();
	}

	/**
	 * Matching is exact and case-sensitive on codeName, so "absent" or any unknown text throws
	 * IllegalArgumentException, as does null.
	 */
	@JsonCreator
	public static AbsentDashStatusEnum create(String val) {
		if (val == null)
			throw new IllegalArgumentException();

		for (AbsentDashStatusEnum distributionEnum : AbsentDashStatusEnum.values())
			if (val.equals(distributionEnum.codeName))
				return distributionEnum;

		throw new IllegalArgumentException();
	}
	
	public String toCodeName(){
		return codeName;
	}

	/**
	 * An unknown name returns null, while a null argument throws NullPointerException from the
	 * string switch.
	 */
	public static AbsentDashStatusEnum fromCodeName(String codeName) {
		switch (codeName) {
		case "ABSENT":
			return ABSENT;
		case "DASH":
			return DASH;
		case "DETAIN":
			return DETAIN;
		default:
			return null;
		}
	}
	
	public static List<AbsentDashStatusEnum> getyesNoEnums() {
		return yesNoEnums;
	}
}
