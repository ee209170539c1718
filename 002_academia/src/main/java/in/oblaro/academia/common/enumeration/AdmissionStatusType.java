/*
 * Admission workflow states, from in progress through confirmed, provisional or trial admission to
 * withdrawn and rejected outcomes, each with a code name and display label. fromCodeName scans
 * values() for an exact code-name match. findAdmissionStatusTypeByTypeOfAdmission maps an
 * AdmissionType to the matching admitted status. The static admissionStatusTypes list is read-only
 * and follows declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum AdmissionStatusType {
	ADMISSION_IN_PROGRESS("ADMISSION_IN_PROGRESS", "Admission In Progress"),
	ADMISSION_CONFIRMED("ADMISSION_CONFIRMED", "Admission Confirmed"),
	ADMITTED_PROVISIONALLY("ADMITTED_PROVISIONALLY", "Admitted Provisionally"),
	ADMITTED_ON_TRIAL_BASIS("ADMITTED_ON_TRIAL_BASIS", "Admitted On Trial Basis"),
	WITHDRAW_AFTER_CONFIRMED("WITHDRAW_AFTER_CONFIRMED", "Withdraw After confirmation"),
	ADMISSION_REJECTED("ADMISSION_REJECTED", "Admission Rejected"),
	WITHDRAW_AFTER_ADMISSION("WITHDRAW_AFTER_ADMISSION", "Withdraw After admission"),
	WITHDRAW_AFTER_TRIAL("WITHDRAW_AFTER_TRIAL", "Withdraw After Trial"),

	WITHDRAW_AFTER_PROVISION("WITHDRAW_AFTER_PROVISION", "Withdraw After Provision"),
	PROVISIONAL_ADMISSION_REJECTED("PROVISIONAL_ADMISSION_REJECTED", "Provisional Admission Rejected"),

	WITHDRAWN("WITHDRAWN", "Withdrawn"),
	REJECTED("REJECTED", "Rejected");

	private String codeName;
	private String codeValue;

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

	public static final List<AdmissionStatusType> admissionStatusTypes;

	static {
		// Wrapped with unmodifiableList, so add, remove or set through the list throws
		// UnsupportedOperationException; the constants themselves still carry mutable codeName and
		// codeValue.
		admissionStatusTypes = Collections.unmodifiableList(Arrays.asList(AdmissionStatusType.values()));
	}

	private AdmissionStatusType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;

	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * Case-sensitive; null or unmatched input returns null rather than throwing, because equals on
	 * a non-null codeName is false for null.
	 */
	public static AdmissionStatusType fromCodeName(String codeName) {
		for (AdmissionStatusType admissionStatusType : values()) {
			if (admissionStatusType.codeName.equals(codeName)) {
				return admissionStatusType;
			}
		}
		return null;
	}

	public static List<AdmissionStatusType> getAdmissionStatusTypes() {
		return admissionStatusTypes;
	}

	/**
	 * CONFIRMED gives ADMISSION_CONFIRMED, PROVISIONAL gives ADMITTED_PROVISIONALLY, and TRIAL
	 * gives ADMITTED_ON_TRIAL_BASIS. Any other AdmissionType falls to default and yields null, and
	 * a null argument throws NullPointerException from the switch.
	 */
	public static AdmissionStatusType findAdmissionStatusTypeByTypeOfAdmission(AdmissionType admissionType) {
		AdmissionStatusType admissionStatusType = null;
		switch (admissionType) {
		case CONFIRMED:
			admissionStatusType = ADMISSION_CONFIRMED;
			break;
		case PROVISIONAL:
			admissionStatusType = ADMITTED_PROVISIONALLY;
			break;
		case TRIAL:
			admissionStatusType = ADMITTED_ON_TRIAL_BASIS;
			break;
		default:
			break;
		}
		return admissionStatusType;
	}

}
