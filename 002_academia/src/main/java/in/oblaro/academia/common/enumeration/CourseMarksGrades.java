/*
 * Chooses whether a course is assessed by marks or by grades, with each constant carrying a code
 * name that is also its JSON text and a display label. getCourseMarksGrades returns the shared
 * static list of both constants.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum CourseMarksGrades {

	MARK("MARK", "Mark"),

	GRADE("GRADE", "Grade");




	private String codeName;
	private String codeValue;
	public static List<CourseMarksGrades> courseMarksGrades;
	static {

		courseMarksGrades = new ArrayList<CourseMarksGrades>();

		courseMarksGrades.add(MARK);
		courseMarksGrades.add(GRADE);

	}

	private CourseMarksGrades(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}


	public String toCodeName() {
		return codeName;
	}



	/**
	 * Returns null for text other than "MARK" or "GRADE", matched case-sensitively; null input
	 * throws NullPointerException.
	 */
	public static CourseMarksGrades fromCodeName(String codeName) {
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
		builder.append(this.codeName);
		return builder.toString();
	}

	/**
	 * Jackson entry point: unlike fromCodeName, null or unmatched text throws
	 * IllegalArgumentException, so bad JSON fails the read.
	 */
	@JsonCreator
	public static CourseMarksGrades create(String value) {
		if(value == null) {
			throw new IllegalArgumentException();
		}
		for(CourseMarksGrades v : values()) {
			if(value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public static List<CourseMarksGrades> getCourseMarksGrades() {

		return courseMarksGrades;
	}

	public String getCodeName() {
		return codeName;
	}

	/**
	 * Changes the shared constant everywhere and thus the text create accepts.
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
}
