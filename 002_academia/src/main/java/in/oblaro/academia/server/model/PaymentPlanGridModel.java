package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PaymentPlanGridModel {

	private Long countOfWaitingAndEnrolledStudent;
	private Date enrollmentEndDate;
	private Date enrollmentStartDate;
	private Long id;
	private Date planChangeFromDate;
	private Date planChangeTillDate;
}
