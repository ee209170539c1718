/*
 * Row of a minute report with Lombok-generated accessors, no base class and no logic, so every
 * field starts null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEMMMinuteReportsModel {

	private Integer noOfDaysOverdue;
	private Integer serialNo;
	private String assignedByRemark;
	private String minuteTakerPrintName;
	private Date dueDate;
	private String minuteSubject;
	private Long minuteTakerId;
	private String moduleName;
	private String status;
	private String eventName;
}
