/*
 * Holds an event name, conductor and academy name for a booking id.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ResourceBookingDataModel {

	private String academyName;
	private String conductedBy;
	private String eventName;
	private Long id;
}
