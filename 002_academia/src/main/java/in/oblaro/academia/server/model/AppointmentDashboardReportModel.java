package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AppointmentDashboardReportModel {

	private String additionalReasonToVisit;
	private Date appointmentCompletionDateTime;
}
