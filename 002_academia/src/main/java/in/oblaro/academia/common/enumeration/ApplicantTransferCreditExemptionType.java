/*
 * Distinguishes two exemption kinds, repeat and transfer credit, with Jackson 2 annotations that
 * write and read the code name in JSON. A static helper maps a code name straight to its label
 * string without going through the constants.
 */
package in.oblaro.academia.common.enumeration;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.ArrayList;
import java.util.List;

public enum ApplicantTransferCreditExemptionType {

	REPEAT("REPEAT", "Repeat"), TRANSFER_CREDIT("TRANSFER_CREDIT", "Transfer Credit");

	private String codeName;
	private String codeValue;
	/**
	 * Filled with both constants in declaration order, and the getter below returns this same list
	 * object.
	 */
	public static List<ApplicantTransferCreditExemptionType> transferCreditStatus = new ArrayList<>();

	static {
		transferCreditStatus.add(REPEAT);
		transferCreditStatus.add(TRANSFER_CREDIT);
	}

	private ApplicantTransferCreditExemptionType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * Takes a code name and returns its label: "REPEAT" gives "Repeat", and any unknown name gives
	 * an empty string. A null argument throws NullPointerException from the switch.
	 */
	public static String fromCodeValue(String codeName) {
		switch (codeName) {
		case "REPEAT":
			return "Repeat";
		case "TRANSFER_CREDIT":
			return "Transfer Credit";
		default:
			return "";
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
	public static ApplicantTransferCreditExemptionType create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (ApplicantTransferCreditExemptionType v : values()) {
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

	public static List<ApplicantTransferCreditExemptionType> getApplicantTransferCreditStatus() {
		return transferCreditStatus;
	}

}
