/*
 * One attendance entry of a student in a course session: program placement, faculty, time slot,
 * marking type and status, with Lombok accessors.
 */
package in.oblaro.academia.common.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentAttendanceCourseModel {

	private String admissionCode;
	private Long attendanceMarkingTypeId;
	private String attendanceStatus;
	private String batchName;
	private String courseName;
	private String courseVariantName;
	private Date dateOfAttendance;
	private String facultyName;
	private Date fromTime;
	private Long id;
	/**
	 * markingTypeStatus sits beside attendanceMarkingTypeId and attendanceStatus; each is set on
	 * its own.
	 */
	private String markingTypeStatus;
	private String periodName;
	private String programName;
	private String sectionCode;
	private String studentCode;
	private String studentName;
	private Date toTime;
	private String componentDescription;
	private String attendanceComment;
	private String firstName;
	private String gender;
	private String lastName;
	private Date lastUpdate;
	private String middleName;
}
