/*
 * Defines what a repetition applies to, a course or an assessment, each with a code name and a
 * display label. ASSESSMENT's code name is "EVALUATION", so its constant name and its external
 * code differ. Jackson and fromCodeName both work on the code name, and a static list exposes both
 * targets.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ExamRepetitionForEnum {
	
	COURSE("COURSE", "Course"),
	/**
	 * Example: toValue gives "EVALUATION" and toString gives "ASSESSMENT". create("EVALUATION")
	 * returns this constant, but create("ASSESSMENT") throws IllegalArgumentException.
	 */
	ASSESSMENT("EVALUATION", "Assessment")
	;

	private String codeName;
	private String codeValue;

	ExamRepetitionForEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	public String toCodeName() {
		return this.codeName;
	}

	public static ExamRepetitionForEnum fromCodeName(String codeName) {
		// The "EVALUATION" case leads to ASSESSMENT. Unknown strings return null, and a null
		// argument throws NullPointerException.
		return switch (codeName) {
		case "COURSE" ->  COURSE;
		case "EVALUATION" ->  ASSESSMENT;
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
	public static ExamRepetitionForEnum create(String value) {
		if (value == null)
			throw new IllegalArgumentException();
		for (ExamRepetitionForEnum v : values()) {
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
	 * Holds COURSE and then ASSESSMENT, and the finder returns this same list object.
	 */
	public static List<ExamRepetitionForEnum> examRepetitionForEnum = new ArrayList<>();
	static {
		examRepetitionForEnum.add(ExamRepetitionForEnum.COURSE);
		examRepetitionForEnum.add(ExamRepetitionForEnum.ASSESSMENT);
	}
	
	 public static List<ExamRepetitionForEnum> findExamRepetitionForEnum() {
	        return examRepetitionForEnum;
	    }

}
