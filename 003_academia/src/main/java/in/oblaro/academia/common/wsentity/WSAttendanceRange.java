/*
 * Maps an attendance range, rangeFrom to rangeTo as Doubles, to marks under one attendance rule.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAttendanceRange extends WSBaseEntity {

	private Long attendanceRuleId;
	private Double rangeFrom;
	private Double rangeTo;
	private Double marks;
}
