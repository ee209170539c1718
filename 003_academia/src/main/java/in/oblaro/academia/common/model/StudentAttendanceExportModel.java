/*
 * One row of a student attendance export: placement, dates and slots, statuses and totals, with
 * Lombok accessors.
 */
package in.oblaro.academia.common.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentAttendanceExportModel {

	private String facultyName;
	private String programName;
	private String batchName;
	private String periodName;
	private String sectionCode;
	private String admissionCode;
	private String studentCode;
	private String studentName;
	private Date attendanceDate;
	private Date startDate;
	private Date endDate;
	private String academyLocationName;
	/**
	 * version is a plain Integer field here; no versioning annotation applies to it.
	 */
	private Integer version;
	private String attendanceStatus;
	private String courseAttendanceStatus;
	private Integer srNo;
	private String courseName;
	/**
	 * The totals and percentages are Strings, so they hold text as given; nothing here counts or
	 * divides.
	 */
	private String totalPresents;
	private String totalAbsents;
	private String totalLeaves;
	private String grandTotalPresents;
	private String presentPercentage;
	private String attendanceTime;
	private String subjectCode;
	private String courseVariant;
	private Date slotFrom;
	private Date slotTo;
	private Date sessionDate;
	private String sessionSlot;
	private String absentPercentage;
}
