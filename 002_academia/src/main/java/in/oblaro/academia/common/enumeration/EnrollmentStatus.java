/*
 * Holds six enrollment states as code/label pairs. It uses the fasterxml Jackson annotations
 * rather than the codehaus ones used by the enums beside it. JSON carries the code written by
 * toValue, and create maps that code back for all six constants.
 */
package in.oblaro.academia.common.enumeration;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.ArrayList;
import java.util.List;

public enum EnrollmentStatus {

	ENROLLED("ENROLLED", "Admin Enrolled"),
	STUDENT_ENROLLED("STUDENT_ENROLLED","Auto-enrolled"),
	UNENROLLED("UNENROLLED", "UnEnrolled"),WAITING_FOR_APPROVAL("WAITING_FOR_APPROVAL","Requested"),REJECTED("REJECTED","Rejected"), APPROVED("APPROVED", "Approved");
	
	private String codeName;
	private String codeValue;
	
	/**
	 * Holds only ENROLLED and UNENROLLED, not every constant; getenrollmentStatus returns this
	 * same list.
	 */
	public static List<EnrollmentStatus> enrollmentStatus = new ArrayList<>();

	static {
		enrollmentStatus.add(ENROLLED);
		enrollmentStatus.add(UNENROLLED);
	}
	
	EnrollmentStatus(String code1, String code2) {
		this.codeName = code1;
		this.codeValue = code2;

	}
	
	public String toCodeName() {
		return codeName;
	}
	
	public static EnrollmentStatus fromCodeName(String codeName) {
		// Recognizes only "ENROLLED" and "UNENROLLED"; any other code, including "APPROVED",
		// returns null, whereas create resolves all six. A null argument throws
		// NullPointerException.
		switch (codeName) {
		case "ENROLLED":
			return ENROLLED;
		case "UNENROLLED":
			return UNENROLLED;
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

	@JsonCreator
	public static EnrollmentStatus create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (EnrollmentStatus v : values()) {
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

	public static List<EnrollmentStatus> getenrollmentStatus() {
		return enrollmentStatus;
	}
	
	
	
}
