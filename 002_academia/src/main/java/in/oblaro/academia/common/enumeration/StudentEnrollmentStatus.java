/*
 * Covers the two steps of a student enrollment request: received and enrolled. Besides the usual
 * code-name lookups, fromCodeValue turns a code name into its display string without going through
 * a constant, defaulting to "Enrolled" for anything unrecognised. JSON uses the code name in both
 * directions through toValue and create, and getStatus returns the static list of both constants.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum StudentEnrollmentStatus {
	REQUEST_RECEIVED("REQUEST_RECEIVED", "Request Received"), ENROLLED("ENROLLED", "Enrolled");

	private String codeName;
	private String codeValue;

	public static List<StudentEnrollmentStatus> studentEnrollmentStatus = new ArrayList<>();
	static {
		studentEnrollmentStatus.add(REQUEST_RECEIVED);
		studentEnrollmentStatus.add(ENROLLED);
	}

	StudentEnrollmentStatus(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	public static StudentEnrollmentStatus fromCodeName(String codeName) {
		switch (codeName) {
		case "REQUEST_RECEIVED":
			return StudentEnrollmentStatus.REQUEST_RECEIVED;
		case "ENROLLED":
			return StudentEnrollmentStatus.ENROLLED;
		default:
			return null;
		}
	}

	/**
	 * The argument is a code name and the result is its display string, taken from fixed literals
	 * rather than codeValue. "REQUEST_RECEIVED" gives "Request Received", while an unknown name
	 * such as "PENDING" also gives "Enrolled". Null throws NullPointerException.
	 */
	public static String fromCodeValue(String codeName) {
		switch (codeName) {
		case "REQUEST_RECEIVED":
			return "Request Received";
		case "ENROLLED":
			return "Enrolled";
		default:
			return "Enrolled";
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
	 * Strict counterpart of fromCodeName: null and unknown names throw IllegalArgumentException
	 * instead of returning null.
	 */
	@JsonCreator
	public static StudentEnrollmentStatus create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (StudentEnrollmentStatus v : values()) {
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

	public static List<StudentEnrollmentStatus> getStatus() {
		return studentEnrollmentStatus;
	}

}
