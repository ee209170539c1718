/*
 * Holds one visitor entry, with Lombok getters and setters. It covers visitor and contact details,
 * the person to meet and the reason, booking, meeting, in and out times, the category, and the ids
 * of whoever entered it and of the linked student, parent, applicant, staff or enquiry.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SGManageVisitorModel {

	/**
	 * bookingId is a String, while the other ids are Long.
	 */
	private String bookingId;
	private String visitorName;
	private Date visitTime;
	private String personContactNo;
	private String personToMeet;
	private String reasonToVisit;
	private Date bookingDate;
	private String visitorContactNo;
	private Date inTime;
	private Date outTime;
	private String entryByName;
	private String entryByCode;
	private String visitorCategoryName;
	private Long visitorCategoryId;
	private String visitorEmailId;
	private Date meetingDate;
	private Long parentId;
	private Long studentId;
	private Long applicantId;
	private Long staffId;
	private Long enquiryId;
	private Long entryById;
	private Long studentPersonId;
	private String visitorVehicleNo;
	private String visitorAddress;
	private Date tillDate;
}
