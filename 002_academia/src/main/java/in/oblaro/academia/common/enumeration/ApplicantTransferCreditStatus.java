/*
 * Holds seven constants: five review states (pending, approve, reject, need to resubmit, submit)
 * plus repeat and transfer credit. Each has a code name and a label, and Jackson 2 converts them
 * to and from JSON by code name. The static list offers only the five review states, while lookup
 * and JSON conversion cover all seven constants.
 */
package in.oblaro.academia.common.enumeration;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.ArrayList;
import java.util.List;

public enum ApplicantTransferCreditStatus {

	PENDING("PENDING", "Pending"), APPROVE("APPROVE", "Approve"), REJECT("REJECT", "Reject"),
	NEED_TO_RESUBMIT("NEED_TO_RESUBMIT", "Need to Resubmit"), SUBMIT("SUBMIT", "Submit"), REPEAT("REPEAT", "Repeat"),
	TRANSFER_CREDIT("TRANSFER_CREDIT", "Transfer Credit");

	private String codeName;
	private String codeValue;
	public static List<ApplicantTransferCreditStatus> transferCreditStatus = new ArrayList<>();

	static {
		// REPEAT and TRANSFER_CREDIT are not added, so getApplicantTransferCreditStatus returns
		// five entries.
		transferCreditStatus.add(PENDING);
		transferCreditStatus.add(APPROVE);
		transferCreditStatus.add(REJECT);
		transferCreditStatus.add(NEED_TO_RESUBMIT);
		transferCreditStatus.add(SUBMIT);
	}

	private ApplicantTransferCreditStatus(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * Takes a code name and returns its label as a literal string. Any unknown name falls to the
	 * default and yields "Pending", so "UNKNOWN" and "PENDING" give the same result. A null
	 * argument throws NullPointerException.
	 */
	public static String fromCodeValue(String codeName) {
		switch (codeName) {
		case "PENDING":
			return "Pending";
		case "APPROVE":
			return "Approve";
		case "REJECT":
			return "Reject";
		case "NEED_TO_RESUBMIT":
			return "Need to Resubmit";
		case "SUBMIT":
			return "Submit";
		case "REPEAT":
			return "Repeat";
		case "TRANSFER_CREDIT":
			return "Transfer Credit";
		default:
			return "Pending";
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
	public static ApplicantTransferCreditStatus create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (ApplicantTransferCreditStatus v : values()) {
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

	public static List<ApplicantTransferCreditStatus> getApplicantTransferCreditStatus() {
		return transferCreditStatus;
	}

}
