/*
 * Ties an event id to a date and a time, both stored as text.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EventDateTime {

	private Long eventId;
	private String date;
	private String time;
}
