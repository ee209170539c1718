/*
 * Billing start and end, attendance start and school-leaving dates for one student record.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentBillDateDetails extends WSBaseEntity {

	private Date schoolLeavingDate;
	private Date billingStartDate;
	private Date billingEndDate;
	private Date attendanceStartDate;
}
