package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AttendanceRuleModel {

	private Long attendanceRuleId;
	private String attendanceRuleName;
	private Long batchId;
	private Double eventMinMarks;
	private Double eventWeightage;
	private Double marks;
	private Double rangeFrom;
	private Double rangeTo;
	private Long eventId;
}
