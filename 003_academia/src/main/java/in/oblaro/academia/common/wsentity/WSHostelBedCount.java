/*
 * A room's floor, code and type, with its beds as name-value pairs.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSHostelBedCount {

	private String floorCode;
	private String roomCode;
	private String roomType;
	private List<WSNameValue> beds;
}
