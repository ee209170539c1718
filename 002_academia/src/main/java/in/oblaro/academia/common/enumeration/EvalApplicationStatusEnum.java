/*
 * Tracks five evaluation application states as code/label pairs and exposes two lists: all states,
 * and a three-state subset returned by findStatusForDiscount. Only a @JsonValue writer is
 * declared, so JSON carries the code. Lookups from text go through fromCodeName.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonValue;

public enum EvalApplicationStatusEnum {
	
	APPROVED("APPROVED","Approved"), REJECTED("REJECTED", "Rejected"),
	APPLIED("APPLIED","Applied"), SUBMITTED("SUBMITTED","Submitted"), WITHDRAWN("WITHDRAWN","Withdrawn");

	private String codeName;
	private String codeValue;
	public static List<EvalApplicationStatusEnum> evalAppStatus = new ArrayList<>();
	/**
	 * Subset of APPROVED, REJECTED and APPLIED, leaving out SUBMITTED and WITHDRAWN. Both lists
	 * are returned as the live shared instances.
	 */
	public static List<EvalApplicationStatusEnum> statusForDiscount = new ArrayList<>();

	static {
		evalAppStatus.add(APPROVED);
		evalAppStatus.add(REJECTED);
		evalAppStatus.add(APPLIED);
		evalAppStatus.add(SUBMITTED);
		evalAppStatus.add(WITHDRAWN);		
		statusForDiscount.add(APPROVED);
		statusForDiscount.add(REJECTED);
		statusForDiscount.add(APPLIED);
	}

	EvalApplicationStatusEnum(String code1, String code2) {
		this.codeName = code1;
		this.codeValue = code2;

	}

	public String toCodeName() {
		return codeName;
	}

	public static EvalApplicationStatusEnum fromCodeName(String codeName) {
		// "APPROVE" is accepted as an alias, so both "APPROVE" and "APPROVED" give APPROVED. Other
		// codes must match exactly: unknown ones return null, and null throws
		// NullPointerException.
		switch (codeName) {
		case "APPROVE":
		case "APPROVED":
			return APPROVED;
		case "REJECTED":
			return REJECTED;
		case "APPLIED":
			return APPLIED;
		case "SUBMITTED":
			return SUBMITTED;
		case "WITHDRAWN":
			return WITHDRAWN;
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

	public static List<EvalApplicationStatusEnum> findAllEvalAppStatus() {
		return evalAppStatus;
	}
	
	public static List<EvalApplicationStatusEnum> findStatusForDiscount() {
		return statusForDiscount;
	}
}
