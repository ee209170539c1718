/*
 * Holds one scheduled exam slot. It ties a schedule date, course and batch to the group schedule
 * and centre ids and the centre name. Lombok writes the accessors.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExamTimeSlotModel {

	private Long id;
	private Date scheduleDate;
	private String courseName;
	private String batchName;
	private Long courseId;
	private Long evaluationGroupScheduleDateId;
	private Long groupScheduleBatchId;
	private Long evaluationGroupCenterId;
	private String centerName;
}
