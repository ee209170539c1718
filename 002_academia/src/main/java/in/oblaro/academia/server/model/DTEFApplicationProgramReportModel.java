/*
 * Describes one applicant's program application for a report: applicant, location, academy, batch
 * and program names, application status, seat type and a response with its status and date.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.ApplicationStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DTEFApplicationProgramReportModel {

	private Long applicationId;
	private String applicantCode;
	private String applicantName;
	private String locationName;
	private String academyName;
	private String batchName;
	private String programName;
	/**
	 * An ApplicationStatus enum constant, while responseStatus below is free text; the two are
	 * independent.
	 */
	private ApplicationStatus applicationStatus;
	private String response;
	private String responseStatus;
	/**
	 * A mutable java.util.Date whose reference the setter keeps as given.
	 */
	private Date responseDate;
	private String seatType;
	private Long applicationProgramId;
	private Long applicantPersonId;
}
