/*
 * Holds five evaluation application states, each an upper-case code plus a display label such as
 * "Not Relevant". Jackson serializes the code through toValue, and create maps it back, throwing
 * IllegalArgumentException on null or unknown text. fromCodeName returns null for unknown codes.
 * getEvalAppStatus exposes all five in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum EvalStudentApplicationStatusEnum {

	APPROVED("APPROVED", "Approved"), REJECTED("REJECTED", "Rejected"), APPLIED("APPLIED", "Applied"),
	NOT_RELEVANT("NOT_RELEVANT", "Not Relevant"), CANCELLED("CANCELLED", "Cancelled");

	private String codeName;

	private String codeValue;
	/**
	 * Mutable shared list; callers of getEvalAppStatus get this instance, not a copy.
	 */
	public static List<EvalStudentApplicationStatusEnum> evalStudentAppStatus = new ArrayList<>();

	static {
		evalStudentAppStatus.add(APPROVED);
		evalStudentAppStatus.add(REJECTED);
		evalStudentAppStatus.add(APPLIED);
		evalStudentAppStatus.add(NOT_RELEVANT);
		evalStudentAppStatus.add(CANCELLED);
	}

	EvalStudentApplicationStatusEnum(String code1, String code2) {
		this.codeName = code1;
		this.codeValue = code2;

	}

	public String toCodeName() {
		return codeName;
	}

	public static EvalStudentApplicationStatusEnum fromCodeName(String codeName) {
		// Null throws NullPointerException; a label such as "Not Relevant" returns null because
		// only codes are matched.
		switch (codeName) {
		case "APPROVED":
			return APPROVED;
		case "REJECTED":
			return REJECTED;
		case "APPLIED":
			return APPLIED;
		case "NOT_RELEVANT":
			return NOT_RELEVANT;
		case "CANCELLED":
			return CANCELLED;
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
	public static EvalStudentApplicationStatusEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (EvalStudentApplicationStatusEnum v : values()) {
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
	 * Changing the code here also changes what toValue writes and what create accepts, but
	 * fromCodeName keeps matching its fixed literals.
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

	public static List<EvalStudentApplicationStatusEnum> getEvalAppStatus() {
		return evalStudentAppStatus;
	}
}
