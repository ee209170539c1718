/*
 * Describes a program, batch, period and section with their ids and names, start and till dates,
 * the class teacher print name and program group.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAttendanceProgramModel {

	private Boolean currentBatch;
	private String batchName;
	private String periodName;
	private String programCode;
	private String programName;
	private Long sectionId;
	private String sectionName;
	private Date startDate;
	private Date tillDate;
	private String value;
	private Long periodId;
	private Long batchId;
	private Long programId;
	private String classTeacherPrintName;
	private String programGroupName;
	private Long programGroupId;
}
