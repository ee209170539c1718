/*
 * Two field-less constants; NEW_USER_CREATION has ordinal 0, RESET_PASSWORD 1.
 */
package in.oblaro.academia.common.enumeration;

public enum MessageAction {

	NEW_USER_CREATION,
	RESET_PASSWORD;
}
