/*
 * States whether program-period ranks come from marks or grades, giving each basis an upper-case
 * code and a label. Jackson writes a basis as its code through toValue and reads it through
 * create, which throws IllegalArgumentException on null or unknown input. fromCodeName returns
 * null for unknown codes. The static list holds both constants in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ProgramPeriodRankBasis {

	MARK_BASED("MARK_BASED","Mark Based"),
	GRADE_BASED("GRADE_BASED","Grade Based");
	
	private String codeName;
	private String codeValue;
	public static List<ProgramPeriodRankBasis> programPeriodRankBasis = new ArrayList<>();
	
	static {
		programPeriodRankBasis.add(MARK_BASED);
		programPeriodRankBasis.add(GRADE_BASED);
	}
	
	ProgramPeriodRankBasis(String codeName, String codeValue){
		this.codeName = codeName;
		this.codeValue = codeValue;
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
	public static ProgramPeriodRankBasis create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		// Uses the current codeName field, so a code replaced through setCodeName is matched here.
		// fromCodeName, by contrast, still knows only the literals "MARK_BASED" and "GRADE_BASED".
		for (ProgramPeriodRankBasis v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	
	public String toCodeName() {
		return this.codeName;
	}

	public static ProgramPeriodRankBasis fromCodeName(String codeName) {
		// A null code throws NullPointerException from the switch. A label such as "Mark Based"
		// returns null.
		switch (codeName) {
		case "MARK_BASED":
			return MARK_BASED;
		case "GRADE_BASED":
			return GRADE_BASED;
		default:
			return null;
		}
	}
	
	public static List<ProgramPeriodRankBasis> getProgramPeriodRankBasis() {
		return programPeriodRankBasis;
	}
}
