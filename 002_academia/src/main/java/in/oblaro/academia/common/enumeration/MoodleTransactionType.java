/*
 * Enumerates sixteen transaction types, from single entities such as STUDENT or COURSE to combined
 * keys such as PROG_BATCH_PERIOD_COURSE_VARIANT. Each constant stores a code identical to its name
 * plus display text, and JSON reads and writes only the code through create and toValue.
 * fromCodeName maps codes by literal strings and returns null when none match. A static block
 * copies all sixteen constants, in declaration order, into the public list returned by
 * geTransactionTypes.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum MoodleTransactionType {
	STUDENT("STUDENT", "Student"), 
	PROGRAM("PROGRAM", "Program"), 
	BATCH("BATCH", "Batch"), 
	PERIOD("PERIOD", "Period"), 
	COURSE("COURSE", "Course"), 
	SECTION("SECTION", "Section"), 
	ENROLMENT("ENROLMENT", "Enrolment"), 
	FACULTY("FACULTY", "Faculty"),
	APPLICANT("APPLICANT", "Applicant"),
	/**
	 * The display text here is lower case, "ss_course", and from here on display texts use
	 * underscores instead of spaces, so callers showing codeValue get these exact strings.
	 */
	SS_COURSE("SS_COURSE", "ss_course"),
	PROGRAM_CATEGORY("PROGRAM_CATEGORY", "Program_Category"),
	PROGRAM_GROUP("PROGRAM_GROUP", "Program_Group"),
	ACADEMIC_TERM("ACADEMIC_TERM", "Academic_Term"),
	COURSE_VARIANT("COURSE_VARIANT","Course_Variant"),
	PROG_BATCH_PERIOD_COURSE_VARIANT("PROG_BATCH_PERIOD_COURSE_VARIANT","Prog_Batch_Period_Course_Variant"),
	CAT_GROUP_PROGRAM_ACADEMICTERM_COURSE_VARIANT("CAT_GROUP_PROGRAM_ACADEMICTERM_COURSE_VARIANT","Cat_Group_Program_Academicterm_Course_Variant")
	;
	private String codeName;
	private String codeValue;
	public static List<MoodleTransactionType> moodleTransactionTypes;

	MoodleTransactionType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	static {
		moodleTransactionTypes = new ArrayList<>();
		moodleTransactionTypes.add(STUDENT);
		moodleTransactionTypes.add(PROGRAM);
		moodleTransactionTypes.add(BATCH);
		moodleTransactionTypes.add(PERIOD);
		moodleTransactionTypes.add(COURSE);
		moodleTransactionTypes.add(SECTION);
		moodleTransactionTypes.add(ENROLMENT);
		moodleTransactionTypes.add(FACULTY);
		moodleTransactionTypes.add(APPLICANT);	
		moodleTransactionTypes.add(SS_COURSE);	
		moodleTransactionTypes.add(PROGRAM_CATEGORY);	
		moodleTransactionTypes.add(PROGRAM_GROUP);
		moodleTransactionTypes.add(ACADEMIC_TERM);
		moodleTransactionTypes.add(COURSE_VARIANT);
		moodleTransactionTypes.add(PROG_BATCH_PERIOD_COURSE_VARIANT);
		moodleTransactionTypes.add(CAT_GROUP_PROGRAM_ACADEMICTERM_COURSE_VARIANT);
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * Each code maps to the constant of the same name, e.g. "ACADEMIC_TERM" returns ACADEMIC_TERM.
	 * An unlisted string returns null, and a null argument throws NullPointerException.
	 */
	public static MoodleTransactionType fromCodeName(String codeName) {
		switch (codeName) {
		case "STUDENT":
			return STUDENT;
		case "PROGRAM":
			return PROGRAM;
		case "BATCH":
			return BATCH;
		case "PERIOD":
			return PERIOD;
		case "COURSE":
			return COURSE;
		case "SECTION":
			return SECTION;
		case "ENROLMENT":
			return ENROLMENT;
		case "FACULTY":
			return FACULTY;
		case "APPLICANT":
			return APPLICANT;
		case "SS_COURSE":
			return SS_COURSE;
		case "PROGRAM_CATEGORY":
			return PROGRAM_CATEGORY;
		case "PROGRAM_GROUP":
			return PROGRAM_GROUP;
		case "ACADEMIC_TERM":
			return ACADEMIC_TERM;
		case "COURSE_VARIANT":
			return COURSE_VARIANT;
		case "PROG_BATCH_PERIOD_COURSE_VARIANT":
			return PROG_BATCH_PERIOD_COURSE_VARIANT;
		case "CAT_GROUP_PROGRAM_ACADEMICTERM_COURSE_VARIANT":
			return CAT_GROUP_PROGRAM_ACADEMICTERM_COURSE_VARIANT;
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

	/**
	 * Returns the first constant, in declaration order, whose current codeName equals the input.
	 * Null or no match throws IllegalArgumentException, so an unknown type in JSON fails
	 * deserialisation.
	 */
	@JsonCreator
	public static MoodleTransactionType create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (MoodleTransactionType v : values()) {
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
	 * Returns the shared mutable list itself, not a copy.
	 */
	public static List<MoodleTransactionType> geTransactionTypes() {
		return moodleTransactionTypes;
	}

}
