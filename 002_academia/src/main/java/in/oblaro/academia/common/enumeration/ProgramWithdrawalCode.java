/*
 * Withdrawal codes, each paired with a code name and a label. They are looked up by exact code
 * name through fromCodeName and exposed as a read-only list of all constants.
 */
package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum ProgramWithdrawalCode {
	WITHDRAW_AFTER_ACCEPTING_OFFER_LETTER("WITHDRAW_AFTER_ACCEPTING_OFFER_LETTER", "WITHDRAW_AFTER_ACCEPTING_OFFER_LETTER"),
	WITHDRAW_AFTER_OFFER_LETTER_ISSUE("WITHDRAW_AFTER_OFFER_LETTER_ISSUE", "WITHDRAW_AFTER_OFFER_LETTER_ISSUE"),
	/**
	 * This code name ends in lowercase "_reject". So
	 * fromCodeName("WITHDRAW_AFTER_OFFER_LETTER_REJECT") returns null, and only the mixed-case
	 * string finds this constant.
	 */
	WITHDRAW_AFTER_OFFER_LETTER_REJECT("WITHDRAW_AFTER_OFFER_LETTER_reject", "WITHDRAW_AFTER_OFFER_LETTER_reject"),
	WITHDRAW_AFTER_OFFER_LETTER_DUE("WITHDRAW_AFTER_OFFER_LETTER_DUE", "WITHDRAW_AFTER_OFFER_LETTER_DUE"),
	WITHDRAW_AFTER_TRIAL_ADMISSOIN("WITHDRAW_AFTER_TRIAL_ADMISSOIN", "WITHDRAW_AFTER_TRIAL_ADMISSOIN"),
	WITHDRAW_AFTER_PROVISIONA_ADMISSOIN("WITHDRAW_AFTER_PROVISIONA_ADMISSOIN", "WITHDRAW_AFTER_PROVISIONA_ADMISSOIN"),
	WITHDRAW_AFTER_ADMISSOIN("WITHDRAW_AFTER_ADMISSOIN", "WITHDRAW_AFTER_ADMISSOIN"),
	WITHDRAWN("WITHDRAWN", "Withdrawn"),
	NOT_WITHDRAWN("NOT_WITHDRAWN", "NOT_WITHDRAWN");

	private String codeName;
	private String codeValue;

	ProgramWithdrawalCode(String codeName, String codeValue) {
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
	 * Case-sensitive linear search over values() that compares the current codeName field, so the
	 * setters change which string resolves. Unknown input returns null, and so does a null
	 * argument, because equals on each non-null code name is false for null.
	 */
	public static ProgramWithdrawalCode fromCodeName(String codeName) {
		for (ProgramWithdrawalCode programWithdrawalCode : ProgramWithdrawalCode.values()) {
			if (programWithdrawalCode.codeName.equals(codeName)) {
				return programWithdrawalCode;
			}
		}
		return null;
	}

	/**
	 * Declared after the constants, so values() is already filled when this runs. The list wraps
	 * the array values() returns and rejects add or remove with UnsupportedOperationException.
	 */
	public static final List<ProgramWithdrawalCode> programWithdrawalCodes =
			Collections.unmodifiableList(Arrays.asList(values()));
	public static List<ProgramWithdrawalCode> getApplicationProgramStatusTypes() {
		return programWithdrawalCodes;
	}
}
