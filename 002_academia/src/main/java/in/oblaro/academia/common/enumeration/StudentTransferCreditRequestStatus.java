/*
 * Tracks the status of a student's transfer-credit request, from PENDING through partial states to
 * COMPLETED, with a code name and display label on each constant. Unlike its neighbours it uses
 * the fasterxml Jackson annotations: toValue writes the code name, and create reads it back,
 * throwing on null or no match. fromCodeValue gives the label for a code name and falls back to
 * "Pending" rather than null.
 */
package in.oblaro.academia.common.enumeration;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.ArrayList;
import java.util.List;

public enum StudentTransferCreditRequestStatus {

	PENDING("PENDING","Pending"),
	APPROVED("APPROVED","Approved"),
	REJECTED("REJECTED","Rejected"),
	PARTIALLY_APPROVED("PARTIALLY_APPROVED","Partially Approved"),
	PARTIALLY_COMPLETED("PARTIALLY_COMPLETED","Partially Completed"),
	COMPLETED("COMPLETED","Completed");
	
	private String codeName;
	private String codeValue;

	/**
	 * Shared mutable list of all six constants in declaration order, returned as the same instance
	 * by getApplicantTransferCreditStatus.
	 */
	public static List<StudentTransferCreditRequestStatus> transferCreditStatus = new ArrayList<>();

	static {
		transferCreditStatus.add(StudentTransferCreditRequestStatus.PENDING);
		transferCreditStatus.add(StudentTransferCreditRequestStatus.APPROVED);
		transferCreditStatus.add(StudentTransferCreditRequestStatus.REJECTED);
		transferCreditStatus.add(StudentTransferCreditRequestStatus.PARTIALLY_APPROVED);
		transferCreditStatus.add(StudentTransferCreditRequestStatus.PARTIALLY_COMPLETED);
		transferCreditStatus.add(StudentTransferCreditRequestStatus.COMPLETED);
	}
	
	StudentTransferCreditRequestStatus(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}
	
	/**
	 * Takes a code name and returns a hard-coded label rather than the codeValue field, so
	 * setCodeValue has no effect here. Any unmatched string, such as "CANCELLED", yields
	 * "Pending", and null throws NullPointerException from the switch.
	 */
	public static String fromCodeValue(String codeName){
		switch (codeName) {
		
		case "PENDING": return "Pending";
		case "APPROVED": return "Approved";
		case "REJECTED": return "Rejected";
		case "PARTIALLY_APPROVED": return "Partially Approved";
		case "PARTIALLY_COMPLETED": return "Partially Completed";
		case "COMPLETED": return "Completed";
		default:
			return"Pending";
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
	 * Matches against the codeName field, so after a setCodeName call the JSON input must carry
	 * the new code name.
	 */
	@JsonCreator
	public static StudentTransferCreditRequestStatus create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (StudentTransferCreditRequestStatus v : values()) {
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

	public static List<StudentTransferCreditRequestStatus> getApplicantTransferCreditStatus() {
		return transferCreditStatus;
	}

}
