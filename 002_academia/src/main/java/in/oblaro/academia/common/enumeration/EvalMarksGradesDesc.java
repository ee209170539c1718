/*
 * Defines two constants, MARK and GRADE, each with an upper-case code and a label. Jackson writes
 * the code through toValue, and create maps it back, throwing on null or unknown text.
 * fromCodeName returns null instead. Only codeValue has a setter, so the code itself stays fixed.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum EvalMarksGradesDesc {

	MARK("MARK", "Mark"), GRADE("GRADE", "Grade");

	private String codeName;
	private String codeValue;

	/**
	 * Both constants in order; getEvalMarksGradesDescs returns this same list.
	 */
	public static List<EvalMarksGradesDesc> evalMarksGradesDescs = new ArrayList<>();

	static {
		evalMarksGradesDescs.add(MARK);
		evalMarksGradesDescs.add(GRADE);
	}

	EvalMarksGradesDesc(String code1, String code2) {
		this.codeName = code1;
		this.codeValue = code2;
	}

	public String toCodeName() {
		return codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	/**
	 * Alters the label on the shared constant; JSON output is unaffected because toValue uses
	 * codeName.
	 */
	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public static EvalMarksGradesDesc fromCodeName(String codeName) {
		// Case-sensitive: "Mark" returns null, and null throws NullPointerException.
		switch (codeName) {
		case "MARK":
			return MARK;
		case "GRADE":
			return GRADE;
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
	public static EvalMarksGradesDesc create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (EvalMarksGradesDesc v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public static List<EvalMarksGradesDesc> getEvalMarksGradesDescs() {
		return evalMarksGradesDescs;
	}
}
