/*
 * One student's hostel stay row: name parts, hostel, building, floor and room, check-in and
 * check-out dates, and day totals.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSHostelDetailReportModel {

	private Double totalNoOfDays;
	private Double totalNoOfWorkingDays;
	/**
	 * A Long here, while admissionId below is a String; the two are separate fields.
	 */
	private Long admission;
	private Long calendarId;
	private Date checkInDate;
	private Date checkOutDate;
	private Long studentId;
	private String salutation;
	private String studentCode;
	private String firstName;
	private String middleName;
	private String lastName;
	private String hostelName;
	private String buildingName;
	private String buildingCode;
	private String floorNo;
	private String roomNo;
	private String academyLocationName;
	private String academiTerm;
	private String admissionId;
}
