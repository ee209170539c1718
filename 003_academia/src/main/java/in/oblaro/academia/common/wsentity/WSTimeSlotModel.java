/*
 * Describes one session time slot by its date, from and to times, and a text value.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSTimeSlotModel extends WSBaseEntity {

	private Date sessionDate;
	private Date fromTime;
	private Date toTime;
	private String value;
}
