/*
 * Stores a timeout for a user group as total milliseconds and, separately, as hours and minutes.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAutoLogOutTime extends WSBaseEntity {

	private Long totalInMillis;
	private Long hours;
	private Long minutes;
	private WSNameValue userGroup;
}
