/*
 * Defines the two course repetition kinds, complete and partial, each with a code name and a
 * display label. On the Jackson path, toValue writes the code name and create turns it back into a
 * constant. fromCodeName gives the same mapping but returns null for unknown input. A static list
 * holds both kinds for callers that enumerate them.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ExamCourseRepetitionType {
	
	COMPLETE("COMPLETE", "Complete"),
	PARTIAL("PARTIAL", "Partial")
	;

	private String codeName;
	private String codeValue;

	ExamCourseRepetitionType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	public String toCodeName() {
		return this.codeName;
	}

	public static ExamCourseRepetitionType fromCodeName(String codeName) {
		// The exact strings "COMPLETE" and "PARTIAL" map to constants and anything else returns
		// null. A null argument throws NullPointerException from the switch.
		return switch (codeName) {
		case "COMPLETE" ->  COMPLETE;
		case "PARTIAL" ->  PARTIAL;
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
	public static ExamCourseRepetitionType create(String value) {
		if (value == null)
			throw new IllegalArgumentException();
		for (ExamCourseRepetitionType v : values()) {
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
	 * Filled once in declaration order, so COMPLETE comes first. findExamCourseRepetitionType
	 * returns this list itself.
	 */
	public static List<ExamCourseRepetitionType> examCourseRepetitionType = new ArrayList<>();
	static {
		examCourseRepetitionType.add(ExamCourseRepetitionType.COMPLETE);
		examCourseRepetitionType.add(ExamCourseRepetitionType.PARTIAL);
	}
	
	 public static List<ExamCourseRepetitionType> findExamCourseRepetitionType() {
	        return examCourseRepetitionType;
	    }

}
