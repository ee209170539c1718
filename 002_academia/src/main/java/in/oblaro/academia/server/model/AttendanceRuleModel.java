/*
 * Holder for one attendance rule row: its batch mapping, program, location, event marks and
 * weightage, and a marks band.
 */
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
	/**
	 * rangeFrom and rangeTo are stored as given; nothing here checks that from is not above to.
	 */
	private Double rangeFrom;
	private Double rangeTo;
	private Long eventId;
	private Long attendanceRuleBatchMappingId;
	private String programName;
	private Long programId;
	private String batchName;
	private Long academyLocationId;
	private String academyLocationName;
	private Double eventMaxMarks;
	private Long id;
}
