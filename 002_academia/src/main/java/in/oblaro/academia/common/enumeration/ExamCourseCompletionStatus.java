/*
 * Defines the two course completion outcomes, each holding an upper-case code name and a display
 * value. Jackson writes a constant as its code name through toValue and reads it back through
 * create. fromCodeName is the lenient lookup that returns null instead of throwing. A static list
 * gives callers both outcomes.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ExamCourseCompletionStatus {

	

	PASS("PASS", "Pass"),FAIL("FAIL", "Fail");
	private String codeName;
	private String codeValue;

	ExamCourseCompletionStatus(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	public String toCodeName() {
		return this.codeName;
	}

	public static ExamCourseCompletionStatus fromCodeName(String codeName) {
		// Matching is exact and case-sensitive, so "Pass" returns null. A null argument throws
		// NullPointerException, because a switch on a null String does.
		return switch (codeName) {
		case "PASS" ->  PASS;
		case "FAIL" ->  FAIL;
		default -> null;
		};
	}

	@Override
	public String toString() {
		// Enum.toString yields the constant name, which matches codeName for both constants.
		return super.toString();

	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static ExamCourseCompletionStatus create(String value) {
		if (value == null)
			throw new IllegalArgumentException();
		for (ExamCourseCompletionStatus v : values()) {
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
	 * The static block below fills this list once with PASS and then FAIL. The finder returns this
	 * same list object.
	 */
	public static List<ExamCourseCompletionStatus> examCourseCompletionStatus = new ArrayList<>();
	static {
		examCourseCompletionStatus.add(ExamCourseCompletionStatus.PASS);
		examCourseCompletionStatus.add(ExamCourseCompletionStatus.FAIL);
	}
	
	 public static List<ExamCourseCompletionStatus> findExamCourseCompletionStatus() {
	        return examCourseCompletionStatus;
	    }

}
