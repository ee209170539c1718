/*
 * Lookup row giving a specialization's id, code and name.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSSpecializationList extends WSBaseEntity {

	private Long specializationId;
	private String specializationCode;
	private String specializationName;
}
