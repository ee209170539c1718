/*
 * Defines two issue processes, MANUAL and AUTOMATIC, each with a code equal to its name and
 * display text. The static block lists them, in order, in the public offerLaterIssueProcessEnum
 * list. This enum has no toValue or create methods and no Jackson annotations.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum OfferLaterIssueProcessEnum {
	MANUAL("MANUAL", "Manual"), AUTOMATIC("AUTOMATIC", "Automatic");

	private String codeName;
	private String codeValue;
	public static List<OfferLaterIssueProcessEnum> offerLaterIssueProcessEnum;

	OfferLaterIssueProcessEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	static {
		offerLaterIssueProcessEnum = new ArrayList<OfferLaterIssueProcessEnum>();
		offerLaterIssueProcessEnum.add(MANUAL);
		offerLaterIssueProcessEnum.add(AUTOMATIC);
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * Matching is case-sensitive, so "Manual", the display text, returns null. A null argument
	 * throws NullPointerException from the switch.
	 */
	public static OfferLaterIssueProcessEnum fromCodeName(String codeName) {
		switch (codeName) {
		case "MANUAL":
			return MANUAL;
		case "AUTOMATIC":
			return AUTOMATIC;
		default:
			return null;
		}
	}

	@Override
	public String toString() {
		return super.toString();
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
	 * Hands out the shared list itself, so a caller that modifies it changes it for everyone.
	 */
	public static List<OfferLaterIssueProcessEnum> getOfferLaterIssueProcessEnum() {
		return offerLaterIssueProcessEnum;
	}

}
