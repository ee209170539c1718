/*
 * Lists seven enquiry template sections, each with an upper-case code and a display label. Unlike
 * most of the enums beside it, Jackson writes the label here, because toValue returns codeValue.
 * create accepts either form, so "Follow Up Details" round-trips back to FOLLOW_UP_DETAILS.
 * fromCodeName matches only the codes and returns null for anything else.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum EnquiryTemplateForEnum {

	FOLLOW_UP_DETAILS("FOLLOW_UP_DETAILS", "Follow Up Details"), CLOSURE_DETAILS("CLOSURE_DETAILS", "Closure Details"),
	ADMISSION_DETAILS("ADMISSION_DETAILS", "Admission Details"), ENQUIRY_DETAILS("ENQUIRY_DETAILS", "Enquiry Details"),
	APPOINTMENT_DETAILS("APPOINTMENT_DETAILS", "Appointment Details"),
	STUDENT_DETAILS("STUDENT_DETAILS", "Student Details"),
	EDUCATION_DETAILS("EDUCATION_DETAILS", "Education Details");

	private String codeName;

	private String codeValue;
	/**
	 * The static block fills this in declaration order, and getEnquiryTemplateForEnum returns this
	 * same instance.
	 */
	public static List<EnquiryTemplateForEnum> enquiryTemplateForEnum = new ArrayList<>();

	static {
		enquiryTemplateForEnum.add(FOLLOW_UP_DETAILS);
		enquiryTemplateForEnum.add(CLOSURE_DETAILS);
		enquiryTemplateForEnum.add(ADMISSION_DETAILS);
		enquiryTemplateForEnum.add(ENQUIRY_DETAILS);
		enquiryTemplateForEnum.add(APPOINTMENT_DETAILS);
		enquiryTemplateForEnum.add(STUDENT_DETAILS);
		enquiryTemplateForEnum.add(EDUCATION_DETAILS);
	}

	EnquiryTemplateForEnum(String code1, String code2) {
		this.codeName = code1;
		this.codeValue = code2;

	}

	public String getCodeName() {
		return codeName;
	}

	/**
	 * Setters change the single shared constant, so a new codeName or codeValue affects every
	 * later JSON write and create call in the JVM.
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

	public static EnquiryTemplateForEnum fromCodeName(String codeName) {
		// Matches codes only: a label such as "Closure Details" returns null here even though
		// create would accept it, and null throws NullPointerException.
		switch (codeName) {
		case "FOLLOW_UP_DETAILS":
			return FOLLOW_UP_DETAILS;
		case "CLOSURE_DETAILS":
			return CLOSURE_DETAILS;
		case "ADMISSION_DETAILS":
			return ADMISSION_DETAILS;
		case "ENQUIRY_DETAILS":
			return ENQUIRY_DETAILS;
		case "APPOINTMENT_DETAILS":
			return APPOINTMENT_DETAILS;
		case "STUDENT_DETAILS":
			return STUDENT_DETAILS;
		case "EDUCATION_DETAILS":
			return EDUCATION_DETAILS;
		default:
			return null;
		}

	}

	/**
	 * Returns the constant name, e.g. FOLLOW_UP_DETAILS, not the label that JSON uses.
	 */
	@Override
	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(codeValue);
		return builder.toString();
	}

	/**
	 * Matches codeName or codeValue, exactly and case-sensitively. A null or unmatched value throws
	 * IllegalArgumentException.
	 */
	@JsonCreator
	public static EnquiryTemplateForEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (EnquiryTemplateForEnum v : values()) {
			if (value.equals(v.codeName) || value.equals(v.codeValue)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public static List<EnquiryTemplateForEnum> getEnquiryTemplateForEnum() {
		return enquiryTemplateForEnum;
	}
}
