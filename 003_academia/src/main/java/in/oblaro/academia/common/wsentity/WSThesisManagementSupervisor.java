/*
 * Holds a single supervisor reference as a name-value pair.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSThesisManagementSupervisor extends WSBaseEntity {

	private WSNameValue supervisor;
}
