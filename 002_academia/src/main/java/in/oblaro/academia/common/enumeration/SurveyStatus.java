/*
 * Lists the lifecycle states of a survey as plain constants without codes or labels.
 */
package in.oblaro.academia.common.enumeration;

public enum SurveyStatus {

	ACTIVE,
	INACTIVE,
	OPEN,
	COMPLETED;
}
