/*
 * Lists alumni occupations and identifies each by its display label: lookup, JSON output and JSON
 * input all use codeValue, matched without regard to case. Each constant also carries a code name,
 * but nothing in this enum matches on it.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum AlumniOccupationEnum {

	SELFEMPLOYED("SELFEMPLOYED", "Self-Employed"), STUDENT("STUDENT", "Student")
	,PRIVATESERVICE("PRIVATESERVICE", "Private Service"), FREELANCER("FREELANCER", "Freelancer")
	,GOVERNMENTEMPLOYEE("GOVERNMENTEMPLOYEE", "Government Employee"), RETIRED("RETIRED","Retired") 
	,OTHER("OTHER", "Other");

	private String codeName;
	private String codeValue;
	/**
	 * Filled by the static block with all seven constants in declaration order.
	 */
	public static List<AlumniOccupationEnum> alumniOccupationEnums = new ArrayList<>();

	static {
		alumniOccupationEnums.add(SELFEMPLOYED);
		alumniOccupationEnums.add(STUDENT);
		alumniOccupationEnums.add(PRIVATESERVICE);
		alumniOccupationEnums.add(FREELANCER);
		alumniOccupationEnums.add(GOVERNMENTEMPLOYEE);
		alumniOccupationEnums.add(RETIRED);
		alumniOccupationEnums.add(OTHER);
	}

	private AlumniOccupationEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeValue() {
		return codeValue;
	}

	/**
	 * Matches the label case-insensitively, so "private service" yields PRIVATESERVICE. With a
	 * null argument, equalsIgnoreCase returns false for every constant, so the result is null.
	 */
	public static AlumniOccupationEnum fromCodeValue(String codeValue) {
		for (AlumniOccupationEnum v : values()) {
			if (v.codeValue.equalsIgnoreCase(codeValue)) {
				return v;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	/**
	 * Serializes as the label, so GOVERNMENTEMPLOYEE is written as "Government Employee".
	 */
	@JsonValue
	public String toValue() {
		return codeValue;
	}

	@JsonCreator
	public static AlumniOccupationEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (AlumniOccupationEnum v : values()) {
			if (value.equalsIgnoreCase(v.codeValue)) {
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

	public static List<AlumniOccupationEnum> getAlumniOccupationEnum() {
		return alumniOccupationEnums;
	}

}
