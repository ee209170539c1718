/*
 * Defines two enrollment kinds, program and fee plan, each with a code name and a label. The code
 * name makes a JSON round trip through toValue and create. fromCodeName maps the same names and
 * returns null on a miss, and the static list holds both kinds in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum EffectiveEnrollmentDate {

	//Note: Do not rename the enums below
	PROGRAM_ENROLLMENT("PROGRAM_ENROLLMENT","Program Enrollment"),
	FEEPLAN_ENROLLMENT("FEEPLAN_ENROLLMENT","Fee Plan Enrollment")
	;

	private String codeName;
	private String codeValue;

	/**
	 * getEffectiveEnrollmentDate returns this single mutable instance, so every caller shares it.
	 */
	public static List<EffectiveEnrollmentDate> effectiveEnrollmentDates= new ArrayList<EffectiveEnrollmentDate>();

	static {
		effectiveEnrollmentDates.add(PROGRAM_ENROLLMENT);
		effectiveEnrollmentDates.add(FEEPLAN_ENROLLMENT);
	}

	private EffectiveEnrollmentDate(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * A null argument throws NullPointerException from the switch, and an unmatched name returns
	 * null.
	 */
	public static EffectiveEnrollmentDate fromCodeName(final String codeName) {
		switch(codeName) {
			case "PROGRAM_ENROLLMENT":
				return PROGRAM_ENROLLMENT;
			case "FEEPLAN_ENROLLMENT":
				return FEEPLAN_ENROLLMENT;
			default:return null;
		}
	}

	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);
		return builder.toString();
	}

	@JsonCreator
	public static EffectiveEnrollmentDate create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (EffectiveEnrollmentDate v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	
	public String getCodeName() {
		return codeName;
	}

	/**
	 * This changes the shared constant program-wide. toValue and create follow the new name, and
	 * fromCodeName keeps its fixed cases.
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
	
	public static List<EffectiveEnrollmentDate> getEffectiveEnrollmentDate(){
		return effectiveEnrollmentDates;
	}

}
