/*
 * Carries one resource booking row for a utilization report: the event with its date range and
 * times, the room, who booked it, participant and enrolled counts, and course, faculty, program
 * and location context. Every field starts null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ResourceUtilizationModel {

	private String day;
	private Integer enrolledCount;
	private Long id;
	private String eventName;
	private Date eventFromDate;
	private Date eventToDate;
	private Date startTime;
	private Date endTime;
	private String bookedBy;
	private String bookedByCode;
	private Integer noOfParticipants;
	private String roomName;
	private String participantUser;
	private String userType;
	/**
	 * The field is spelled courseVarientId, so Lombok generates getCourseVarientId, and mappers
	 * that match by name must use this spelling.
	 */
	private Long courseVarientId;
	private Date date;
	private Long facultyId;
	private Long roomId;
	private String courseName;
	private String courseCode;
	private String courseVariantName;
	private String sectionName;
	private String facultyCode;
	private String facultyName;
	private String programName;
	private String batchName;
	private String periodName;
	private String academyLocationName;
	private String eventPurpose;
}
