/*
 * One scheduled duty of a user at an exam center: role, batch, schedule date, and a time window
 * given by the Dates timeFrom and timeTo.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SupervisorAndInvigitorForDashBoardModel {

	private Long examCenterId;
	private String centerName;
	private Long userId;
	private String userName;
	private Date scheduleDate;
	private String batchName;
	private Date timeFrom;
	private Date timeTo;
	private String detailSequenceNumber;
	private String roleName;
}
