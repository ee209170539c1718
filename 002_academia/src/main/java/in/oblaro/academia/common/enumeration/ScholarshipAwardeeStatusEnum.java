/*
 * Defines the three award activation states of a scholarship awardee, each with a code and a
 * display label, and converts them to and from those codes. Jackson 1.x writes a constant as its
 * codeName through toValue and reads it back through create, which rejects unknown input.
 * fromCodeName and fromListCodeName are the lenient lookups for a single code and for a list. A
 * static list holds all three states in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ScholarshipAwardeeStatusEnum {

	AWARD_ACTIVATION_PENDING("AWARD_ACTIVATION_PENDING", "Award Activation Pending"),
	SCHOLARSHIP_ACTIVATED("SCHOLARSHIP_ACTIVATED","Scholarship Activated"),
	AWARD_ACTIVATION_REJECTED("AWARD_ACTIVATION_REJECTED","Award Activation Rejected");

	private String codeName;

	private String codeValue;

	ScholarshipAwardeeStatusEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * Lenient lookup: an unmatched code gives null, and a null argument throws
	 * NullPointerException.
	 */
	public static ScholarshipAwardeeStatusEnum fromCodeName(String codeName) {
		switch (codeName) {
		case "AWARD_ACTIVATION_PENDING":
			return AWARD_ACTIVATION_PENDING;
		case "SCHOLARSHIP_ACTIVATED":
			return SCHOLARSHIP_ACTIVATED;
		case "AWARD_ACTIVATION_REJECTED":
			return AWARD_ACTIVATION_REJECTED;
		default:
			return null;
		}
	}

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
	 * Strict counterpart to fromCodeName, used during JSON reading. It scans values() against each
	 * constant's current codeName field and throws IllegalArgumentException for null or any
	 * unmatched string. So "Scholarship Activated" fails, while "SCHOLARSHIP_ACTIVATED" succeeds.
	 */
	@JsonCreator
	public static ScholarshipAwardeeStatusEnum create(String value) {
	    if (value == null) {
	        throw new IllegalArgumentException();
	    }
	    for (ScholarshipAwardeeStatusEnum v : values()) {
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
	 * Enum constants are shared, so a new code here changes what toValue writes and what create
	 * accepts for every user. fromCodeName and fromListCodeName keep matching their literal codes.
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

	public static List<ScholarshipAwardeeStatusEnum> scholarshipAwardeeStatusEnum = new ArrayList<>();

	static {
		scholarshipAwardeeStatusEnum.add(AWARD_ACTIVATION_PENDING);
		scholarshipAwardeeStatusEnum.add(SCHOLARSHIP_ACTIVATED);
		scholarshipAwardeeStatusEnum.add(AWARD_ACTIVATION_REJECTED);

	}

	public static List<ScholarshipAwardeeStatusEnum> getScholarshipAwardeeStatusEnum() {
		return scholarshipAwardeeStatusEnum;
	}

	/**
	 * Maps each string in input order, keeping duplicates and silently dropping unknown codes. So
	 * ["SCHOLARSHIP_ACTIVATED","X","SCHOLARSHIP_ACTIVATED"] yields two SCHOLARSHIP_ACTIVATED
	 * entries. A null list or a null element throws NullPointerException.
	 */
	public static List<ScholarshipAwardeeStatusEnum> fromListCodeName(List<String> codeName) {

		List<ScholarshipAwardeeStatusEnum> scholarshipAwardeeStatusEnumList = new ArrayList<>();

		codeName.forEach(action -> {
			switch (action) {
			case "AWARD_ACTIVATION_PENDING":
				scholarshipAwardeeStatusEnumList.add(AWARD_ACTIVATION_PENDING);
				break;
			case "SCHOLARSHIP_ACTIVATED":
				scholarshipAwardeeStatusEnumList.add(SCHOLARSHIP_ACTIVATED);
				break;
			case "AWARD_ACTIVATION_REJECTED":
				scholarshipAwardeeStatusEnumList.add(AWARD_ACTIVATION_REJECTED);
				break;
			}

		});
		return scholarshipAwardeeStatusEnumList;
	}

}
