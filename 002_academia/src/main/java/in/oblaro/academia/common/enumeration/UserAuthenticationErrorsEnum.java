/*
 * Maps each login or session failure to the message string stored with it, which getErrorMessage
 * reads back.
 */
package in.oblaro.academia.common.enumeration;

public enum UserAuthenticationErrorsEnum {

	/**
	 * AUTHENTICATION_FAILED and AUTHENTICATION_FAILED_USER_NOT_EXIST carry the same string, so the
	 * message alone cannot tell which case occurred.
	 */
	AUTHENTICATION_FAILED("authentication_failed"), ACCOUNT_LOCKED_CONTACT_ADMINISTRATOR(
			"account_locked_contact_administrator"), AUTHENTICATION_FAILED_USER_NOT_EXIST(
					"authentication_failed"), LOCKED_FOR_WRONG_PASSWORD_ATTEMPT(
							"locked_for_wrong_password_attempt"), NO_PROGRAM_ADDED_FOR_AL(
									"no_program_for_acad_loc"), WRONG_PASSWORD("incorrect_password"), 
									
									NO_ACTIVE_ACADEMY_LOCATION("NO_ACTIVE_ACADEMY_LOCATION"),
									
						NO_SOCIAL_MAPPING_FOUND("no_error_handler_for_social_login"),
						NO_ACIVE_ACADEMY_LOCATION_ROLE("NO_ACIVE_ACADEMY_LOCATION_ROLE"),
						EMAIL_ID_NOT_UNIQUE_USE_YOUR_USER_ID("EMAIL_ID_NOT_UNIQUE_USE_YOUR_USER_ID"),
						/**
						 * Unlike every other value here, this one is a plain sentence with spaces
						 * rather than an underscored code.
						 */
						SESSION_EXPIRED("session has been expired"),
						PLEASE_VERIFY_THE_USERNAME("PLEASE_VERIFY_THE_USERNAME"),
						NOT_ABLE_TO_LOGIN_DUE_TO_RESTRICTED_IP_ADDRESS("NOT_ABLE_TO_LOGIN_DUE_TO_RESTRICTED_IP_ADDRESS"),
						NOT_ABLE_TO_LOGIN_DUE_TO_CONCURRENT_LOGIN_NOT_ALLOW("NOT_ABLE_TO_LOGIN_DUE_TO_CONCURRENT_LOGIN_NOT_ALLOW"),
						WE_COULDNOT_FIND_THAT_ONE_WANT_TO_TRY_ANOTHER("WE_COULDNOT_FIND_THAT_ONE_WANT_TO_TRY_ANOTHER"),
						THE_SYSTEM_HAS_MULTIPLE_ACCOUNTS_LINKED_TO_YOUR_USERNAME("THE_SYSTEM_HAS_MULTIPLE_ACCOUNTS_LINKED_TO_YOUR_USERNAME"),
						;

	private String errorMessage;

	/**
	 * The single argument becomes errorMessage, the enum's only state.
	 */
	UserAuthenticationErrorsEnum(String privilegeName) {
		this.errorMessage = privilegeName;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

}
