/*
 * Links a schedule date, batch and center for one course, holding each both as a raw id and as a
 * name-value pair.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSGroupDateBatchCenterModel extends WSBaseEntity {

	private Date scheduleDate;
	private String courseName;
	private String batchName;
	private Long courseId;
	private Long evaluationGroupScheduleDateId;
	private Long groupScheduleBatchId;
	private Long evaluationGroupCenterId;
	private String centerName;
	/**
	 * Nothing here ties these pairs to the id fields above.
	 */
	private WSNameValue groupScheduleBatch;
	private WSNameValue evaluationGroupCenter;
	private WSNameValue evaluationGroupScheduleDate;
}
