/*
 * Marks whether a student is booked or not assigned, with a code name and display value per
 * constant. toValue and create form the JSON round trip on the code name, and create throws for
 * null or unknown strings. fromCodeName returns null for unknown names, and
 * findAllStudentBookingStatus hands out the shared static list of both constants.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum StudentBookingStatusEnum {
	BOOKED("BOOKED", "Booked"), NOT_ASSIGNED("NOT_ASSIGNED", "Not-assigned");

	private String codeName;
	private String codeValue;

	public static List<StudentBookingStatusEnum> studentBookingStatus = new ArrayList<>();
	static {
		studentBookingStatus.add(BOOKED);
		studentBookingStatus.add(NOT_ASSIGNED);
	}

	StudentBookingStatusEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * "NOT_ASSIGNED" gives NOT_ASSIGNED, but the display value "Not-assigned" returns null; null
	 * input throws NullPointerException.
	 */
	public static StudentBookingStatusEnum fromCodeName(String codeName) {
		switch (codeName) {
		case "BOOKED":
			return StudentBookingStatusEnum.BOOKED;
		case "NOT_ASSIGNED":
			return StudentBookingStatusEnum.NOT_ASSIGNED;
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
	 * Null is checked before the loop because value.equals would otherwise throw
	 * NullPointerException.
	 */
	@JsonCreator
	public static StudentBookingStatusEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (StudentBookingStatusEnum v : values()) {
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
	 * Returns the shared mutable list itself, so an addition made by one caller shows up for every
	 * later caller.
	 */
	public static List<StudentBookingStatusEnum> findAllStudentBookingStatus() {
		return studentBookingStatus;
	}

}
