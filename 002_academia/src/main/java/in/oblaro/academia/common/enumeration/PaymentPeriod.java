package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * How often a fee head is billed: once, in instalments, per period or per participant.
 * JSON carries codeName (the constant name); the database stores the constant name.
 */
public enum PaymentPeriod {

	ONE_TIME("ONE_TIME", "One Time"),
	INSTALLMENTS("INSTALLMENTS", "Installments"),
	ADHOC_PERIODS("ADHOC_PERIODS", "Adhoc Periods"),
	FIXED_TIME_PERIODS("FIXED_TIME_PERIODS", "Fixed Time Periods"),
	PROGRAM_PERIOD("PROGRAM_PERIOD", "Program Period"),
	SESSIONS("SESSIONS", "Sessions"),
	PARTICIPANT("PARTICIPANT", "Participant");

	private String codeName;
	private String codeValue;

	private PaymentPeriod(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String getCodeName() {
		return codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	@JsonValue
	public String toValue() {
		return codeName;
	}

	/**
	 * Null or an unknown code name fails the JSON read with IllegalArgumentException.
	 */
	@JsonCreator
	public static PaymentPeriod create(String value) {
		PaymentPeriod result = fromCodeName(value);
		if (result == null) {
			throw new IllegalArgumentException("Unknown PaymentPeriod: " + value);
		}
		return result;
	}

	/**
	 * Null or an unknown code name returns null.
	 */
	public static PaymentPeriod fromCodeName(String codeName) {
		for (PaymentPeriod value : values()) {
			if (value.codeName.equals(codeName)) {
				return value;
			}
		}
		return null;
	}

	/**
	 * Every constant in declaration order, in a new list the caller may change.
	 */
	public static List<PaymentPeriod> getPaymentPeriodTypes() {
		return new ArrayList<>(Arrays.asList(values()));
	}

	/**
	 * The display value (codeValue) of the constant with this code name; null when none matches.
	 */
	public static String fromCodeNametoString(String codeName) {
		PaymentPeriod paymentPeriod = fromCodeName(codeName);
		return paymentPeriod != null ? paymentPeriod.getCodeValue() : null;
	}
}
