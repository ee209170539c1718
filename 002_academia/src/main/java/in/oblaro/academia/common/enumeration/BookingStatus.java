/*
 * Lists the three states a booking can be in: booked, cancelled or inactive.
 */
package in.oblaro.academia.common.enumeration;

public enum BookingStatus {

	BOOKED,
	
	CANCELLED,
	
	INACTIVE;
}
