/*
 * Four punch modes whose code name and label are both the constant's own name, with a static list
 * of all four in declaration order. The type carries no Jackson annotations; fromCodeName maps
 * text back to a constant and returns null for an unknown code.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum PunchType {

	PUNCH_IN("PUNCH_IN", "PUNCH_IN"),
	PUNCH_OUT("PUNCH_OUT", "PUNCH_OUT"),
	BOTH("BOTH", "BOTH"),
	DEFAULT("DEFAULT", "DEFAULT");

	private String codeName;
	private String codeValue;
	public static List<PunchType> punchType;
	static {
		punchType = new ArrayList<>();
		punchType.add(PUNCH_IN);
		punchType.add(PUNCH_OUT);
		punchType.add(BOTH);
		punchType.add(DEFAULT);
	}

	PunchType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * Gives the same result as valueOf for the four names, except that an unknown code returns
	 * null instead of throwing IllegalArgumentException; null input still throws
	 * NullPointerException from the string switch.
	 */
	public static PunchType fromCodeName(String codeName) {
		switch (codeName) {
		case "PUNCH_IN":
			return PUNCH_IN;
		case "PUNCH_OUT":
			return PUNCH_OUT;
		case "BOTH":
			return BOTH;
		case "DEFAULT":
			return DEFAULT;
		default:
			return null;
		}
	}

	@Override
	public String toString() {
		return super.toString();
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

	public static List<PunchType> getPunchType() {
		return punchType;
	}
}
