/*
 * Program, batch and period names with start, end and approval end dates, on WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExaminationRevaluationStudentModel extends WSBaseEntity {

	private String programName;
	private String batchName;
	private String periodName;
	private Date startDate;
	private Date endDate;
	private Date approvalEndDate;
}
