/*
 * Holds one employee attendance and payment row: names, email, input type and value, pay rate,
 * month, module, cost center, component, total payment, max daily hours, date, session times and
 * capReached as text.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ICAttendanceAndPaymentReportModel {

	private String employeeId;
	private String empFirstName;
	private String empSurName;
	private String empFullName;
	private String emailAddress;
	private String inputType;
	private Double payRate;
	private String month;
	private String inputValue;
	private String moduleService;
	private Double totalPayment;
	private String costCenter;
	private String componentDescription;
	private Double maxDailyHours;
	private Date date;
	private Date sessionStart;
	private Date sessionEnd;
	private String capReached;
}
