/*
 * Gives the two purposes a survey can serve, as plain constants without codes or labels.
 */
package in.oblaro.academia.common.enumeration;

public enum SurveyPurpose {

	FEEDBACK,
	OPINION;
}
