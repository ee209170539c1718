/*
 * Holds a row of attendance figures with Lombok getters and setters. It spans counts such as total
 * days, pendings, presents, absents, leaves, sessions and students, their percentages, session and
 * topic details, and the program, batch, period, section, course and faculty each row belongs to.
 * No field is computed here: the counts and percentages are stored exactly as set. All fields are
 * boxed types or references and start as null.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.server.entity.AttendanceMarkingType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PendingAttendanceModel {

	private Long totalDays;
	private Long totalPendings;
	private Long totalMarkedAttendance;
	/**
	 * date and date_long are independent fields, and neither setter updates the other. The
	 * underscore stays in the accessor names, as getDate_long and setDate_long.
	 */
	private Date date;
	private Long totalFaculty;
	private Date fromTime;
	private Date toTime;
	private Long totalPresents;
	/**
	 * attendancePercentage, presentPercentage, absentPercentage and leavePercentage are stored as
	 * given. Nothing here checks that they match the totals or sum to any value.
	 */
	private Double attendancePercentage;
	private Long courseId;
	private String courseName;
	private Long sectionId;
	private String sectionCode;
	private Long periodId;
	private String periodName;
	private Long batchId;
	private String batchName;
	private Long programId;
	private String programName;
	private Long facultyId;
	private String facultyName;
	private Long totalSession;
	private Long totalStudents;
	private Long totalAbsents;
	private Long totalLeaves;
	private Double presentPercentage;
	private Double absentPercentage;
	private Double leavePercentage;
	private Date startTime;
	private Date endTime;
	private String sessionTime;
	private String attendanceStatus;
	private Long academicTermId;
	private String admissionCode;
	private Long admissionId;
	private Long attendanceId;
	private String attendanceMarkingStatus;
	/**
	 * Holds the AttendanceMarkingType entity object itself, while attendanceMarkingTypeId on the
	 * next line is a separate Long. Setting one does not set the other.
	 */
	private AttendanceMarkingType attendanceMarkingType;
	private Long attendanceMarkingTypeId;
	private Long componentId;
	private Long courseCoveragePlanId;
	/**
	 * The field name is spelled courseVaraint, so the generated accessors are getCourseVaraintName
	 * and setCourseVaraintName.
	 */
	private String courseVaraintName;
	private Long courseVariantId;
	private Long parentCourseId;
	private String studentCode;
	private String studentName;
	private Long date_long;
	private Long studentId;
	private Date lastUpdate;
	private Long courseTopicId;
	private Integer topicSequence;
	private String topicName;
	private Float topicMinutes;
	private Integer noOfSessions;
	private String topicDescription;
	private Integer assignedTopicCount;
	private String attendanceComment;
	private AttendanceStatus markingTypeStatus;
	private Integer sessionNo;
}
