/*
 * Three bare constants for a resource being available, booked or partly available.
 */
package in.oblaro.academia.common.enumeration;

public enum ResourceAvailabilityStatus {
	AVAILABLE, BOOKED, PARTLY_AVAILABLE,
}
