/*
 * Holds new and old values in two text-keyed maps, which Lombok's setters store by reference.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAuditRevisionEntityResponse {

	private Map<String,Object> values;
	private Map<String,Object> oldValues;
}
