/*
 * Names the pre-examination reports, pairing each constant with an upper-case code and a label.
 * Jackson writes a report as its code via toValue and reads it via create, which throws
 * IllegalArgumentException when the code is null or matches nothing. fromCodeName resolves the
 * same codes to a constant, or to null. getPreExaminationReportEnum returns the static list of all
 * three reports in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum PreExaminationReportEnum {

	HALL_TICKET("HALL_TICKET", "Hall Ticket"), 
	ATTESTATION_FORM("ATTESTATION_FORM", "Attestation Form"),
	TABULATION_REGISTER("TABULATION_REGISTER", "Tabulation Register");

	private String codeName;
	private String codeValue;
	public static List<PreExaminationReportEnum> preExaminationReportEnums = new ArrayList<>();
	static {
		preExaminationReportEnums.add(HALL_TICKET);
		preExaminationReportEnums.add(ATTESTATION_FORM);
		preExaminationReportEnums.add(TABULATION_REGISTER);
	}
	PreExaminationReportEnum(String codeName, String codeValue) {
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
	public static PreExaminationReportEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		// Scans values() in declaration order and compares the stored codeName with equals. For
		// example, "HALL_TICKET" yields HALL_TICKET, while "Hall Ticket" falls through to the
		// exception.
		for (PreExaminationReportEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public String toCodeName() {
		return this.codeName;
	}

	public static PreExaminationReportEnum fromCodeName(String codeName) {
		// The literal cases mirror the constructor codes. A null code throws NullPointerException
		// before any case is tried.
		switch (codeName) {
		case "HALL_TICKET":
			return HALL_TICKET;
		case "ATTESTATION_FORM":
			return ATTESTATION_FORM;
		case "TABULATION_REGISTER":
			return TABULATION_REGISTER;
		default:
			return null;
		}
	}

	public static List<PreExaminationReportEnum> getPreExaminationReportEnum() {
		return preExaminationReportEnums;
	}

}
