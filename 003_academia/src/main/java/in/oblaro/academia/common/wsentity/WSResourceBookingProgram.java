/*
 * One program, batch, section and period entry of a booking, each held as a name-value reference.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSResourceBookingProgram {

	private WSNameValue program;
	private WSNameValue batch;
	private WSNameValue section;
	private WSNameValue period;
}
