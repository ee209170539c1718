/*
 * Carries one timetable session row with program, batch, period and topic names, planned and
 * actual times, course, variant and room, up to six faculty names, and attendance details. Every
 * field starts null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExtendedTimeTablePBSModel {

	private String faculty;
	private String batchName;
	private Long courseId;
	private String courseName;
	private String courseVariantName;
	/**
	 * The planned times (sessionPlannedDate, startPlannedTime, endPlannedTime) are kept apart from
	 * the actual sessionDate, startTime and endTime, and nothing here copies one set into the
	 * other.
	 */
	private Date endPlannedTime;
	private String facultyNameFive;
	private String facultyNameFour;
	private String facultyNameOne;
	private String facultyNameSix;
	private String facultyNameThree;
	private String facultyNameTwo;
	private Long id;
	private String programName;
	private String sectionName;
	private Date sessionPlannedDate;
	private Date startPlannedTime;
	private Long studentCourseAttendanceId;
	private Date sessionDate;
	private Date startTime;
	private Date endTime;
	private String periodName;
	private String topicName;
	private Integer sessionNumber;
	private String facultyCode;
	private String facultyDepartment;
	private String roomName;
	private Boolean optionalSession;
	private Boolean whetherAttendanceToBeEntered;
	private Long courseVariantId;
	private Date attendanceMarkedAt;
	private String attendanceMarkedBy;
	private String reasonForSubstituteSession;
	private String calendarEventId;
	private Long assignedTopicCount;
}
