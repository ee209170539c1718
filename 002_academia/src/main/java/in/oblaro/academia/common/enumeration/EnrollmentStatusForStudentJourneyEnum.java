/*
 * Lists ten student-journey enrollment states as code/label pairs. Two codes are mixed case:
 * EXEMPT has codeName "Exempt" and EXEMPTED has "Exempted", so JSON written by toValue carries
 * those forms. create matches codeName exactly. fromCodeName also accepts the upper-case spellings
 * "EXEMPT" and "EXEMPTED", and only it returns null instead of throwing.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum EnrollmentStatusForStudentJourneyEnum {

	ENROLLED("ENROLLED", "Enrolled"), PRE_ENROLLED("PRE_ENROLLED", "Pre-Enrolled"),
	COMPLETED("COMPLETED", "Completed"), EXEMPT("Exempt", "Exempt"), STUDENT_TRANSFER("STUDENT_TRANSFER", "Student Transfer"),
	PROGRAM_TRANSFER("PROGRAM_TRANSFER", "Program Transfer"), WITHDRAWN("WITHDRAWN", "Withdrawn"),
	SUSPENSION("SUSPENSION", "Suspension"), EXPELLED("EXPELLED", "Expelled"),EXEMPTED("Exempted", "Exempted");

	private String codeName;

	private String codeValue;
	/**
	 * Shared list of all ten constants in declaration order, returned as-is by
	 * getPeriodStatusForStudentJourneyEnum, so edits through it are visible to every caller.
	 */
	public static List<EnrollmentStatusForStudentJourneyEnum> enums = new ArrayList<>();

	static {
		enums.add(ENROLLED);
		enums.add(PRE_ENROLLED);
		enums.add(COMPLETED);
		enums.add(EXEMPT);
		enums.add(STUDENT_TRANSFER);
		enums.add(PROGRAM_TRANSFER);
		enums.add(WITHDRAWN);
		enums.add(SUSPENSION);
		enums.add(EXPELLED);
		enums.add(EXEMPTED);
	}

	EnrollmentStatusForStudentJourneyEnum(String code1, String code2) {
		this.codeName = code1;
		this.codeValue = code2;

	}

	public String getCodeName() {
		return codeName;
	}

	/**
	 * Overwrites the code on the shared constant. create and toValue both read codeName, so a
	 * change alters both JSON output and accepted input.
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
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}
	@JsonCreator
	public static EnrollmentStatusForStudentJourneyEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (EnrollmentStatusForStudentJourneyEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}


	/**
	 * Returns the same field as getCodeName.
	 */
	public String toCodeName() {
		return codeName;
	}

	public static EnrollmentStatusForStudentJourneyEnum fromCodeName(String codeName) {
		// Matches the upper-case literals below and each codeName. A null argument throws
		// NullPointerException and an unknown name returns null.
		switch (codeName) {
		case "ENROLLED":
			return ENROLLED;
		case "PRE_ENROLLED":
			return PRE_ENROLLED;
		case "COMPLETED":
			return COMPLETED;
		case "EXEMPT":
		case "Exempt":
			return EXEMPT;
		case "STUDENT_TRANSFER":
			return STUDENT_TRANSFER;
		case "PROGRAM_TRANSFER":
			return PROGRAM_TRANSFER;
		case "WITHDRAWN":
			return WITHDRAWN;
		case "SUSPENSION":
			return SUSPENSION;
		case "EXPELLED":
			return EXPELLED;
		case "EXEMPTED":
		case "Exempted":
			return EXEMPTED;
		default:
			return null;
		}

	}

	public static List<EnrollmentStatusForStudentJourneyEnum> getPeriodStatusForStudentJourneyEnum() {
		return enums;
	}
}
