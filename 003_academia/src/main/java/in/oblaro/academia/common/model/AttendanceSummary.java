/*
 * Holds one row of an attendance summary for a student and a course. It carries ids and names for
 * the student, course, child course, program, batch, period and section, along with session and
 * record counts and percentages. Nothing here computes a percentage from the counts, so callers
 * set every value.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.enumeration.AttendanceStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AttendanceSummary {

	private Long courseId;
	private String courseName;
	/**
	 * Percentages are Float and counts are Long, all wrappers, so an absent value is null.
	 */
	private Float presentPercentage;
	private Float absentPercentage;
	private Long admissionId;
	private String admissionCode;
	private Long studentId;
	private String studentCode;
	private String studentName;
	private String firstName;
	private String middleName;
	private String lastName;
	private String groupName;
	private Float attendancePercentage;
	private String courseVariantCode;
	private Long courseVariantId;
	private String programName;
	private String batchName;
	private String periodName;
	private String sectionCode;
	private Long sectionId;
	private String facultyName;
	private Long lateArrival;
	private Long absentRecords;
	private AttendanceStatus attendanceStatus;
	private String childCourseCode;
	private Long childCourseId;
	private String childCourseName;
	private String courseCode;
	private Long courseComponentId;
	private Long periodId;
	private Long presentRecords;
	private Long sessionAttended;
	private Long sessionConducted;
	private Long sessionNotAttended;
	private Long sessionPlanned;
	private Long totalRecords;
	private String gender;
}
