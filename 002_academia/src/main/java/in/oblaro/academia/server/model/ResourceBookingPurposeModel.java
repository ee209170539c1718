/*
 * Links a resource to a booking purpose with a capacity.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ResourceBookingPurposeModel {

	private Integer capacity;
	private Long id;
	private Long resourceId;
	private Long bookingPurposeId;
}
