/*
 * Defines five enquiry states, each pairing an upper-case code with a display label, and converts
 * between the code and the constant. Jackson (codehaus) writes each constant as its code through
 * toValue and reads it back through create, which throws on null or unknown text. fromCodeName is
 * the lenient lookup that returns null instead of throwing.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum EnquiryStatus {

	OPEN("OPEN", "Open"), MARKETING("MARKETING", "Marketing"), CLOSED("CLOSED", "Closed"),
	AUTO_CLOSED("AUTO_CLOSED", "Auto Closed"), RE_OPENED("RE_OPENED", "Re-Open");

	private String codeName;

	private String codeValue;
	/**
	 * Shared, mutable list in declaration order; getEnquiryStatus returns this same instance, so
	 * any change a caller makes is seen by every other caller.
	 */
	public static List<EnquiryStatus> enquiryStatus = new ArrayList<>();

	static {
		enquiryStatus.add(OPEN);
		enquiryStatus.add(MARKETING);
		enquiryStatus.add(CLOSED);
		enquiryStatus.add(AUTO_CLOSED);
		enquiryStatus.add(RE_OPENED);
	}

	EnquiryStatus(String code1, String code2) {
		this.codeName = code1;
		this.codeValue = code2;

	}

	public String toCodeName() {
		return codeName;
	}

	public String toCodeValue() {
		return codeValue;
	}

	public static EnquiryStatus fromCodeName(String codeName) {
		// A null argument throws NullPointerException from the string switch; an unknown code,
		// e.g. the label "Re-Open", returns null.
		switch (codeName) {
		case "OPEN":
			return OPEN;
		case "MARKETING":
			return MARKETING;
		case "CLOSED":
			return CLOSED;
		case "AUTO_CLOSED":
			return AUTO_CLOSED;
		case "RE_OPENED":
			return RE_OPENED;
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
	public static EnquiryStatus create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (EnquiryStatus v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public static List<EnquiryStatus> getEnquiryStatus() {
		return enquiryStatus;
	}
}
