/*
 * Flat row of attendance figures for one student in a course variant, along with the student's
 * contacts, parents, admission, section, program, batch, period and location. Lombok generates
 * every accessor, and each field starts null.
 */
package in.oblaro.academia.common.model;

import java.util.Date;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCourseWiseAttendanceModel {

	private String contactNo;
	private String emailId;
	private String studentCode;
	private String studentName;
	private String admissionCode;
	/**
	 * The counts are boxed Long, so a count left unfilled is null rather than zero, and unboxing
	 * it throws a NullPointerException.
	 */
	private Long totalPresent;
	private Long totalSessions;
	private String fatherName;
	private String motherName;
	private Long studentId;
	private Long id;
	private Date birthDate;
	private Long leaves;
	private String sectionGroupName;
	private Integer sequence;
	private Long grandTotalSessions;
	private Double attendancePercentage;
	private String attendanceStatus;
	private Long statusCount;
	private Double attendanceStatusCount;
	private String courseName;
	private String courseVariantCode;
	private Boolean activeStatus;
	private Long admissionId;
	private Long courseVariantId;
	private Long secondId;
	private String academyLocationName;
	private String academicTermName;
	private String courseVariantName;
	private String sectionName;
	private String programName;
	private String batchName;
	private String periodName;
	private Long absents;
	private Long courseId;
	private String courseCode;
	private String secondValue;
	private String gender;
	private Long periodId;
}
