/*
 * Holds one booking that conflicts with a resource request, with Lombok getters and setters. It
 * covers event and date range, resource and purpose, capacity and sharing flag, and the employee,
 * student and user identities of the booking.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.server.entity.Staff;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ResourceBookingConflictModel {

	private String eventName;
	private Integer noOfParticipants;
	private Date eventDate;
	private Date tillDate;
	private Date timeFrom;
	private Date timeTo;
	private String firstName;
	private String purposeDescription;
	private Long calendarId;
	private Integer capacity;
	private Long resourceId;
	private String resourceName;
	private Long resourcePurposeId;
	private Boolean whetherSharingAllowed;
	/**
	 * Holds the Staff entity object itself.
	 */
	private Staff user;
	private String value;
	private Long secondValue;
	private String code;
	private Long empPersonId;
	private Boolean whetherFaculty;
	private String employeePrintName;
	private Long studentPersonId;
	/**
	 * The field starts with a capital S, yet Lombok still generates getStudentPrintName and
	 * setStudentPrintName.
	 */
	private String StudentPrintName;
	private Long studentId;
	private Long empId;
	private Long resourceBookingUserId;
	private String userName;
	private String userCode;
	private String deptName;
	private Long userId;
	private String studentCode;
	private String studentName;
}
