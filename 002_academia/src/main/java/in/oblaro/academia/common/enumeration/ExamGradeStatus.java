/*
 * Defines the workflow states of exam grades plus an ALL entry, each with a code name and a
 * display label. toValue and create carry the code name through Jackson. fromCodeName and the
 * static list cover the three workflow states.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ExamGradeStatus {
	
	PENDING("PENDING", "Pending"),
	DRAFT("DRAFT", "Draft"),
	APPROVED("APPROVED", "Approved"),
	ALL("ALL", "All"),
	;

	private String codeName;
	private String codeValue;

	ExamGradeStatus(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	public String toCodeName() {
		return this.codeName;
	}

	public static ExamGradeStatus fromCodeName(String codeName) {
		// Recognises only PENDING, DRAFT and APPROVED. Any other string returns null, and a null
		// argument throws NullPointerException.
		return switch (codeName) {
		case "PENDING" ->  PENDING;
		case "DRAFT" ->  DRAFT;
		case "APPROVED" ->  APPROVED;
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
	public static ExamGradeStatus create(String value) {
		if (value == null)
			throw new IllegalArgumentException();
		for (ExamGradeStatus v : values()) {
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
	 * Holds PENDING, DRAFT and APPROVED in that order, without ALL. getExamGradeStatus returns
	 * this list object directly.
	 */
	public static List<ExamGradeStatus> genders = new ArrayList<>();
	static {
		genders.add(ExamGradeStatus.PENDING);
		genders.add(ExamGradeStatus.DRAFT);
		genders.add(ExamGradeStatus.APPROVED);
	}
	
	 public static List<ExamGradeStatus> getExamGradeStatus() {
	        return genders;
	    }

}
