/*
 * Flat row for an appointment dashboard report, mixing enquiry, assignee, stage, priority and
 * appointment fields. Lombok supplies a getter and setter for each field.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AppointmentDashboardReportModel {

	private String additionalReasonToVisit;
	private Date appointmentCompletionDateTime;
	private String enqCode;
	private Date enquiryDate;
	private String enquirerName;
	private String academyLocationName;
	private String registrationType;
	private String programName;
	private String batchName;
	private String assignToUserName;
	private String status;
	private String enqPriorityName;
	private String enquiryStage;
	/**
	 * Kept as a String, while enquiryDate and appointmentCompletionDateTime are Date values.
	 */
	private String appointmentDate;
	/**
	 * Lombok derives the accessor names from the field as written, giving getAppointmenType and
	 * setAppointmenType.
	 */
	private String appointmenType;
	private String appointmentOwner;
	private String appointmentStatus;
	private Boolean whetherDeleted;
	private Long studentDetailsId;
	private String enqType;
	private Long assignToUserId;
	private String studentName;
	private Long enquiryStageId;
	private Long enqPriorityId;
	private Long enqId;
	/**
	 * Holds a single Long, not a collection.
	 */
	private Long seatTypeIds;
}
