/*
 * Adds a text value, a code and a Boolean check flag to the inherited id; all three start null.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBooleanNameValue extends WSBaseEntity {

	private String value;
	private String code;
	private Boolean check;
}
