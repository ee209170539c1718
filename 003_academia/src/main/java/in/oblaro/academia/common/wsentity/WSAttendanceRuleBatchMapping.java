/*
 * Links an attendance rule, by id and name, to a batch, program and academy location.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAttendanceRuleBatchMapping {

	private Long id;
	private Long academyLocationId;
	private Long attendanceRuleId;
	private String attendanceRuleName;
	private Long batchId;
	private Long programId;
}
