/*
 * A seat type name with its id, with Lombok accessors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEvaluationGroupSeatType {

	private Long id;
	private String seatType;
}
