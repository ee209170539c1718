/*
 * Holds four replacement states, each with a code name and a display label, plus a read-only list
 * of all of them and a lookup from code name.
 */
package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum ApplicantReplacementStatus {

	REPLACABLE_APPLICANT("REPLACABLE_APPLICANT", "Replacable applicant"),
	APPLICANT_TO_BE_REPLACED("APPLICANT_TO_BE_REPLACED", "applicant to be replaced"),
	ADDED_TO_REPLACEMENT_LIST("ADDED_TO_REPLACEMENT_LIST", "Added to replaceement list"),
	REPLACED("REPLACED", "Replaced");

	private String codeName;
	private String codeValue;

	public static final List<ApplicantReplacementStatus> applicantReplacementStatuses;

	static {
		// Wrapped as unmodifiable, so this public final list can be read but not changed. It holds
		// the four constants in declaration order.
		applicantReplacementStatuses = Collections.unmodifiableList(Arrays.asList(values()));
	}

	private ApplicantReplacementStatus(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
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

	public String toCodeName() {
		return codeName;
	}

	/**
	 * Returns the constant whose code name equals the argument exactly. Passing the label
	 * "Replaced" returns null, because only "REPLACED" matches; null input also returns null.
	 */
	public static ApplicantReplacementStatus fromCodeName(String codeName) {
		for (ApplicantReplacementStatus applicationStatus : values()) {
			if (applicationStatus.codeName.equals(codeName)) {
				return applicationStatus;
			}
		}
		return null;
	}



	/**
	 * @return the applicantReplacementStatuses
	 */
	public static List<ApplicantReplacementStatus> getApplicantReplacementStatuses() {
		return applicantReplacementStatuses;
	}

}
