/*
 * Three ad hoc states, confirmed, pending or unavailable, as plain constants.
 */
package in.oblaro.academia.common.enumeration;

public enum AdhocStatus {
	CONFIRMED,PENDING,UNAVAILABLE;
}
