/*
 * Holds one row of room and faculty availability, with Lombok getters and setters.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.Weekday;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ResourceAvailabilityReportModel {

	private String roomName;
	/**
	 * day is a Weekday enum, kept apart from the Date field, and nothing keeps the two in
	 * agreement.
	 */
	private Weekday day;
	private String facultyName;
	private Date date;
	private Long facultyId;
	private Integer noOfAssociatedCourses;
	private Date startTime;
	private Date endTime;
}
