/*
 * Describes a period when an exam centre is unavailable, with the centre's id, type, name and
 * code, a date range, a time range and a reason.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExamCenterUnavailabilityDetailsModel {

	private Long centerId;
	private String centerType;
	private String centerName;
	private String centerCode;
	private Long centerUnAvailableDateId;
	private Date fromDate;
	private Date toDate;
	private Long timeId;
	/**
	 * The time range is held in its own pair of Date fields, apart from fromDate and toDate.
	 */
	private Date fromTime;
	private Date toTime;
	private String reason;
}
