/*
 * Adds one attribute name to WSBaseEntity, with Lombok accessors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEmployeeAttribute extends WSBaseEntity {

	private String attributeName;
}
