/*
 * A student linked to an incident: code, id, name and program name.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSIncidentStudentsInvolved extends WSBaseEntity {

	private String code;
	private Long studentId;
	private String name;
	private String programName;
}
