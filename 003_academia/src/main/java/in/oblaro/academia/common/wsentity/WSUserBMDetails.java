/*
 * Links a user to an attendance machine: client user id, machine id, code and name, the
 * machine-side user id, mapping id and status.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSUserBMDetails {

	private String clientUserId;
	private Long machineId;
	private String machineCode;
	private String machineName;
	private Long attendanceMachineUserId;
	private Boolean status;
	private Long userMappingId;
}
