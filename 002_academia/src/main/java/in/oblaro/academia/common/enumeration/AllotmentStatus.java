/*
 * Lists the allotment states, each with a code name and a display label, and converts them to and
 * from JSON through Jackson 1 annotations. Serialization writes the code name, and deserialization
 * accepts only that same code name. JSON therefore round-trips by code name, never by label.
 */
package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum AllotmentStatus {
	ALLOTTED("ALLOTTED", "Allotted"), CANCELLED("CANCELLED", "Cancelled"), CHECKED_IN("CHECKED_IN", "Checked-In") , CHECKED_OUT("CHECKED_OUT", "Checked-Out") , CANCEL_CHECK_IN("CANCEL_CHECK_IN", "Cancel Check-In");

	private String codeName;
	private String codeValue;
	public static List<AllotmentStatus> allotmentStatuses;

	static {
		allotmentStatuses = Collections.unmodifiableList(Arrays.asList(values()));
	}

	AllotmentStatus(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * Unlike create, this lookup returns null for a null or unmatched name instead of throwing.
	 */
	public static AllotmentStatus fromCodeName(String codeName) {
		for (AllotmentStatus allotmentStatus : values()) {
			if (allotmentStatus.codeName.equals(codeName)) {
				return allotmentStatus;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		// The builder only copies codeName, so CHECKED_IN serializes as "CHECKED_IN", not
		// "Checked-In".
		StringBuilder builder = new StringBuilder();

		builder.append(codeName);

		return builder.toString();
	}

	@JsonCreator
	public static AllotmentStatus create(String value) {
		// Null and any string that is not a code name, including the label "Allotted", fail with
		// IllegalArgumentException.
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (AllotmentStatus v : values()) {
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

	public static List<AllotmentStatus> getAllotmentStatuses() {
		return allotmentStatuses;
	}

}
