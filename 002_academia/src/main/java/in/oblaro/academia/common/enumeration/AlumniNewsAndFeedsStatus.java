/*
 * Two states: published or unpublished.
 */
package in.oblaro.academia.common.enumeration;

public enum AlumniNewsAndFeedsStatus {

	PUBLISHED,
	UNPUBLISHED;
}
