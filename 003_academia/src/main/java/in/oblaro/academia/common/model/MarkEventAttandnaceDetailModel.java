/*
 * One attendee row for marking attendance at an event: the person as a student or an employee, the
 * event with its dates and times, and the status, with Lombok accessors.
 */
package in.oblaro.academia.common.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.server.entity.Staff;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MarkEventAttandnaceDetailModel {

	/**
	 * present, absent and attendanceStatus are set independently; nothing here keeps them
	 * consistent.
	 */
	private Boolean present;
	private Boolean absent;
	private Long attendanceId;
	private AttendanceStatus attendanceStatus;
	private Long studentId;
	private Long userId;
	private Long id;
	private Long eventId;
	private String eventName;
	private String userName;
	private String userCode;
	private String deptName;
	private Long deptNameId;
	private Long resourceBookingUserId;
	private Staff user;
	private String value;
	private Long secondValue;
	private String code;
	private Long empPersonId;
	private Boolean whetherFaculty;
	private String employeePrintName;
	private Long studentPersonId;
	/**
	 * A capitalised field; Lombok still names the accessors getStudentPrintName and
	 * setStudentPrintName.
	 */
	private String StudentPrintName;
	private Long empId;
	private Date eventDate;
	private Date tillDate;
	private Date timeFrom;
	private Date timeTo;
	private String firstName;
	private String studentCode;
	private String studentName;
}
