/*
 * Models the nomination and award lifecycle of a scholarship, plus an ALL value, with a code and a
 * label per constant. The lifecycle runs from nomination and award through acceptance and document
 * verification to activation. Jackson 1.x writes a constant as its codeName through toValue and
 * reads it through create. fromCodeName and fromListCodeName map codes without throwing on unknown
 * input. Its three activation states share codes with ScholarshipAwardeeStatusEnum, so the same
 * string can become either type.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ScholarshipNominateOrAwardStatus {
	ALL("ALL","All"),
	NOMINATED("NOMINATED","Nominated"),
	AWARDED("AWARDED","Awarded"),
	ACCEPTED("ACCEPTED","Accepted"),
	DECLINED("DECLINED","Declined"),
	REJECTED("REJECTED","Rejected"),
	ACCEPTANCE_PENDING("ACCEPTANCE_PENDING","Acceptance Pending"),
	AWARD_ACTIVATION_PENDING("AWARD_ACTIVATION_PENDING", "Award Activation Pending"),
	VERIFICATION_IN_PROGRESS("VERIFICATION_IN_PROGRESS", "Verification In-Progress"),
	DOCUMENT_RE_SUBMISSION("DOCUMENT_RE_SUBMISSION", "Document Re-Submission"),
	SCHOLARSHIP_ACTIVATED("SCHOLARSHIP_ACTIVATED","Scholarship Activated"),
	AWARD_ACTIVATION_REJECTED("AWARD_ACTIVATION_REJECTED","Award Activation Rejected");

	private String codeName;
	
	private String codeValue;
	
	ScholarshipNominateOrAwardStatus(String codeName, String codeValue) 
	{
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String getCodeName() {
		return codeName;
	}
	/**
	 * Changes the code on the shared constant. This alters what toValue writes and what create
	 * accepts, but not the literal cases in fromCodeName and fromListCodeName.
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
	/**
	 * Yields the constant name, which equals codeName for every constant here. The label comes
	 * from getCodeValue.
	 */
	@Override
	public String toString() { // Overriding
	    return super.toString();
	}
	
	@JsonValue
	public String toValue() {
	    StringBuilder builder = new StringBuilder();
	    builder.append(codeName);
	    return builder.toString();
	}
	
	/**
	 * An unmatched code returns null. A null argument throws NullPointerException from the String
	 * switch.
	 */
	public static ScholarshipNominateOrAwardStatus fromCodeName(String codeName) {
		switch (codeName) {
		case "ALL":
			return ALL;
		case "NOMINATED":
			return NOMINATED;
		case "AWARDED":
			return AWARDED;
		case "ACCEPTED":
			return ACCEPTED;
		case "DECLINED":
			return DECLINED;
		case "REJECTED":
			return REJECTED;
		case "ACCEPTANCE_PENDING":
			return ACCEPTANCE_PENDING;
		case "AWARD_ACTIVATION_PENDING":
			return AWARD_ACTIVATION_PENDING;
		case "VERIFICATION_IN_PROGRESS":
			return VERIFICATION_IN_PROGRESS;
		case "DOCUMENT_RE_SUBMISSION":
			return DOCUMENT_RE_SUBMISSION;
		case "SCHOLARSHIP_ACTIVATED":
			return SCHOLARSHIP_ACTIVATED;
		case "AWARD_ACTIVATION_REJECTED":
			return AWARD_ACTIVATION_REJECTED;
		default:
			return null;
		}
	}

		/**
		 * Converts codes one by one in input order, keeping duplicates and dropping unknown
		 * strings without error. For ["ALL","NOMINATED","BAD"], the result is [ALL, NOMINATED].
		 * Each of the twelve constants has a case. A null list or a null element throws
		 * NullPointerException.
		 */
		public static List<ScholarshipNominateOrAwardStatus> fromListCodeName (List < String > codeName) {

			List<ScholarshipNominateOrAwardStatus> scholarshipNominateOrAwardStatusList = new ArrayList<>();

			codeName.forEach(action -> {
				switch (action) {
				case "ALL":
					scholarshipNominateOrAwardStatusList.add(ALL);
					break;
				case "NOMINATED":
					scholarshipNominateOrAwardStatusList.add(NOMINATED);
					break;
				case "AWARDED":
					scholarshipNominateOrAwardStatusList.add(AWARDED);
					break;
				case "ACCEPTED":
					scholarshipNominateOrAwardStatusList.add(ACCEPTED);
					break;
				case "DECLINED":
					scholarshipNominateOrAwardStatusList.add(DECLINED);
					break;
				case "REJECTED":
					scholarshipNominateOrAwardStatusList.add(REJECTED);
					break;
				case "AWARD_ACTIVATION_PENDING":
					scholarshipNominateOrAwardStatusList.add(AWARD_ACTIVATION_PENDING);
					break;
				case "VERIFICATION_IN_PROGRESS":
					scholarshipNominateOrAwardStatusList.add(VERIFICATION_IN_PROGRESS);
					break;
				case "DOCUMENT_RE_SUBMISSION":
					scholarshipNominateOrAwardStatusList.add(DOCUMENT_RE_SUBMISSION);
					break;
				case "ACCEPTANCE_PENDING":
					scholarshipNominateOrAwardStatusList.add(ACCEPTANCE_PENDING);
					break;
				case "SCHOLARSHIP_ACTIVATED":
					scholarshipNominateOrAwardStatusList.add(SCHOLARSHIP_ACTIVATED);
					break;
				case "AWARD_ACTIVATION_REJECTED":
					scholarshipNominateOrAwardStatusList.add(AWARD_ACTIVATION_REJECTED);
					break;
				}

			});
			return scholarshipNominateOrAwardStatusList;
		}

	/**
	 * Strict lookup used when reading JSON. Null, or any string not equal to a constant's current
	 * codeName, throws IllegalArgumentException. So "Awarded" is rejected, while "AWARDED" maps to
	 * AWARDED.
	 */
	@JsonCreator
	public static ScholarshipNominateOrAwardStatus create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (ScholarshipNominateOrAwardStatus v:values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	
}
