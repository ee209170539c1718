/*
 * Data holder with Lombok accessors and no logic; every field starts null.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LeaveReportModel {

	private String programName;
	private String batchName;
	private String periodName;
	private String sectionCode;
	private String courseName;
	/**
	 * These are separate Date fields; no code here relates dateOfAbsence, fromDate and toDate or
	 * checks their order.
	 */
	private Date dateOfAbsence;
	private Date appliedDate;
	private Date fromDate;
	private Date toDate;
	private String reason;
	private String leaveStatus;
	private Date actionDate;
	private String studentCode;
	private String studentName;
}
