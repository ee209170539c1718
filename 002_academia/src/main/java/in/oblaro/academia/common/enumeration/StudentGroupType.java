/*
 * Classifies student groups as scholarship, committee or hostel, each with a code name and display
 * value. toValue serializes a constant to its code name, and create parses it back, throwing
 * IllegalArgumentException for null or unknown text; fromCodeName returns null instead.
 * getStudentGroupTypeEnums exposes the shared static list of the three constants in declaration
 * order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum StudentGroupType {
	SCHOLARSHIP("SCHOLARSHIP", "Scholarship"), COMMITTEE("COMMITTEE", "Committee"), HOSTEL("HOSTEL", "Hostel");

	private String codeName;
	private String codeValue;

	public static List<StudentGroupType> studentGroupTypeEnums = new ArrayList<>();

	static {
		studentGroupTypeEnums.add(SCHOLARSHIP);
		studentGroupTypeEnums.add(COMMITTEE);
		studentGroupTypeEnums.add(HOSTEL);
	}

	StudentGroupType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * "HOSTEL" gives HOSTEL and "Hostel" returns null; null input throws NullPointerException from
	 * the string switch.
	 */
	public static StudentGroupType fromCodeName(String codeName) {
		switch (codeName) {
		case "SCHOLARSHIP":
			return StudentGroupType.SCHOLARSHIP;
		case "COMMITTEE":
			return StudentGroupType.COMMITTEE;
		case "HOSTEL":
			return StudentGroupType.HOSTEL;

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
	 * Null is rejected before the loop because value.equals would otherwise throw
	 * NullPointerException.
	 */
	@JsonCreator
	public static StudentGroupType create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (StudentGroupType v : values()) {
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

	public static List<StudentGroupType> getStudentGroupTypeEnums() {
		return studentGroupTypeEnums;
	}

}
