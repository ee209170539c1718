/*
 * Defines the statuses an exam group application passes through, grouped as applying, submitting
 * and withdrawing. Each status carries a code name and a display label. toValue makes Jackson
 * write the code name. Only fromCodeName turns a string back into a constant here, because this
 * enum has no create factory. A static list holds all seven statuses for callers that show or
 * filter them.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonValue;

public enum ExamGroupApplicationStatusEnum {



	/*-- Applying Process */
	APPROVED("APPROVED", "Approved"),
	REJECTED("REJECTED", "Rejected"),
	APPLIED("APPLIED", "Applied"),
	/**
	 * PARTIALLYAPPLIED's label has a space, "Partially Applied", while its code name has none.
	 */
	PARTIALLYAPPLIED("PARTIALLYAPPLIED", "Partially Applied"),

	/*-- Submitting Process */
	SUBMITTED("SUBMITTED", "Submitted"),
	PARTIALLYSUBMITTED("PARTIALLYSUBMITTED", "Partially Submitted"),

	/*-- Withdraw Process */
	WITHDRAWN("WITHDRAWN", "Withdrawn"),
	;

	private String codeName;
	private String codeValue;

	ExamGroupApplicationStatusEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	public String toCodeName() {
		return this.codeName;
	}

	public static ExamGroupApplicationStatusEnum fromCodeName(String codeName) {
		// Covers all seven code names exactly. Unknown strings return null, and a null argument
		// throws NullPointerException from the switch.
		return switch (codeName) {
		case "APPROVED" ->  APPROVED;
		case "REJECTED" ->  REJECTED;
		case "APPLIED" ->  APPLIED;
		case "PARTIALLYAPPLIED" ->  PARTIALLYAPPLIED;
		case "SUBMITTED" ->  SUBMITTED;
		case "PARTIALLYSUBMITTED" ->  PARTIALLYSUBMITTED;
		case "WITHDRAWN" ->  WITHDRAWN;
		default -> null;
		};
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


	/**
	 * Filled in declaration order: the four applying statuses, then the two submitting ones, then
	 * WITHDRAWN. findAllEvalAppStatus returns this list object itself.
	 */
	public static List<ExamGroupApplicationStatusEnum> evalAppStatus = new ArrayList<>();
	static {
		evalAppStatus.add(ExamGroupApplicationStatusEnum.APPROVED);
		evalAppStatus.add(ExamGroupApplicationStatusEnum.REJECTED);
		evalAppStatus.add(ExamGroupApplicationStatusEnum.APPLIED);
		evalAppStatus.add(ExamGroupApplicationStatusEnum.PARTIALLYAPPLIED);

		evalAppStatus.add(ExamGroupApplicationStatusEnum.SUBMITTED);
		evalAppStatus.add(ExamGroupApplicationStatusEnum.PARTIALLYSUBMITTED);
		
		evalAppStatus.add(ExamGroupApplicationStatusEnum.WITHDRAWN);
		
		
	}
	
	 public static List<ExamGroupApplicationStatusEnum> findAllEvalAppStatus() {
	        return evalAppStatus;
	    }


}
