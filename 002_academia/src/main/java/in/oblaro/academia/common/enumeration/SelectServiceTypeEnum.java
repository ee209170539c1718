/*
 * Names the kinds of service request, each with a code and label. The selection list and
 * fromCodeName cover seven of the eight constants and leave out COMPLAINT. The Jackson creator
 * matches all eight, so COMPLAINT can be read from JSON but cannot be chosen from the list or
 * found by code.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum SelectServiceTypeEnum {

	COMPLAINT("COMPLAINT", "complaint"),

	GRIEVANCE("GRIEVANCE", "Grievance"),

	STUDENT_REQUEST("STUDENT_REQUEST", "Student request"),

	FACULTY_REQUEST("FACULTY_REQUEST", "Faculty request"),

	FEE_RELATED_REQUEST("FEE_RELATED_REQUEST", "Fee related request"),

	TERMINATIONS("TERMINATIONS", "Terminations"),

	TRANSFERS("TRANSFERS", " Transfers"),

	WITHDRAWALS("WITHDRAWALS", "Withdrawals");

	/**
	 * Declared with codeValue first, but the constructor still takes the code first and the label
	 * second.
	 */
	private String codeValue;
	private String codeName;

	/**
	 * Filled in declaration order from GRIEVANCE to WITHDRAWALS; the public field can be changed
	 * by any caller.
	 */
	public static List<SelectServiceTypeEnum> selectServices = new ArrayList<>();

	static {

		selectServices.add(GRIEVANCE);
		selectServices.add(STUDENT_REQUEST);
		selectServices.add(FACULTY_REQUEST);
		selectServices.add(FEE_RELATED_REQUEST);
		selectServices.add(TERMINATIONS);
		selectServices.add(TRANSFERS);
		selectServices.add(WITHDRAWALS);

	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();

		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static SelectServiceTypeEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (SelectServiceTypeEnum v : SelectServiceTypeEnum.values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public static SelectServiceTypeEnum fromCodeName(String codeName) {
		// Null input throws NullPointerException from the string switch; any unlisted code,
		// including "COMPLAINT", returns null.
		switch (codeName) {
		case "GRIEVANCE":
			return GRIEVANCE;
		case "STUDENT_REQUEST":
			return STUDENT_REQUEST;
		case "FACULTY_REQUEST":
			return FACULTY_REQUEST;
		case "FEE_RELATED_REQUEST":
			return FEE_RELATED_REQUEST;
		case "TERMINATIONS":
			return TERMINATIONS;
		case "TRANSFERS":
			return TRANSFERS;
		case "WITHDRAWALS":
			return WITHDRAWALS;
		default:
			return null;
		}
	}

	SelectServiceTypeEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	public static List<SelectServiceTypeEnum> getSelectServiceTypeEnum() {
		return selectServices;
	}

}
