/*
 * A numeric code with a list of messages, which starts empty so callers can add to it at once.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Conflict {

	private Integer code;
	private List<String> messages = new ArrayList<>();
}
