/*
 * Carries one timetable session row: planned and actual dates and times, course, variant, section
 * and room, up to six faculty names, and attendance marking details. Every field starts null and
 * is reached through the Lombok getters and setters.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExtendedTimeTableCBSModel {

	private Boolean weatherEventTrigger;
	private String faculty;
	private Date attendanceMarkedAt;
	private String calendarEventId;
	private Long courseId;
	private String courseName;
	private String courseVariantName;
	private Date endPlannedTime;
	/**
	 * There are six fixed faculty name slots, and nothing here ties them to faculty or
	 * facultyCode.
	 */
	private String facultyNameFive;
	private String facultyNameFour;
	private String facultyNameOne;
	private String facultyNameSix;
	private String facultyNameThree;
	private String facultyNameTwo;
	private Long id;
	private Date lastUpdate;
	private String sectionName;
	private Date sessionPlannedDate;
	private Date startPlannedTime;
	private Long studentCourseAttendanceId;
	private Date timeTableCreateDate;
	private Date sessionDate;
	private Date startTime;
	private Date endTime;
	/**
	 * These String fields sit beside the Dates lastUpdate and timeTableCreateDate, and the class
	 * never derives one from the other, so a caller that changes one must set the other itself.
	 */
	private String lastupdatedOn;
	private String timeTableCreationDate;
	private Integer sessionNumber;
	private String facultyCode;
	private String facultyDepartment;
	private String roomName;
	private Boolean optionalSession;
	private Boolean whetherAttendanceToBeEntered;
	private Long courseVariantId;
	private String attendanceMarkedBy;
	private String reasonForSubstituteSession;
	private String timeTableCreatedBy;
	private Long assignedTopicCount;
}
