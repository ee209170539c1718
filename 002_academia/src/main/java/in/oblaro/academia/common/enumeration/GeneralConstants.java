/*
 * Bare constants with no fields, covering identifiers, unencrypted passwords, an outstanding bill
 * amount, a status and an email. Each carries only its name and ordinal.
 */
package in.oblaro.academia.common.enumeration;

public enum GeneralConstants {
	
	APPLICATION_ID,
	EXTERNAL_USER_ID,
	EXTERNAL_USER_UNENCRYPTED_PASSWORD,
	STUDENT_ID,
	STUDENT_UNENCRYPTED_PASSWORD,
	STUDENT_ADMISSION_ID,
	BILL_OUTSTANDING_AMOUNT,
	PARENT_ID,
	PARENT_UNENCRYPTED_PASSWORD,
	STATUS,
	APPLICATION_LINKED_STUDENT,
	PERSON_EMAIL,
	APPLICATION_PROGRAM_ID,
	
}
