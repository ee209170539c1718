/*
 * Holder for one day's attendance summary of a section or course. It carries totals and
 * percentages for presents, absents, leaves and pendings, plus a list of dates and a marking type
 * entity. Lombok supplies the accessors, and clone gives a field-by-field copy.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;

import in.oblaro.academia.server.entity.AttendanceMarkingType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CompleteDayAttendanceModel implements Cloneable {

	private Long programId;
	private Long batchId;
	private Long periodId;
	private Long sectionId;
	private String programName;
	private String batchName;
	private String periodName;
	private String sectionCode;
	private String facultyName;
	private Long courseId;
	private Date startTime;
	private Date endTime;
	private String groupName;
	private List<Date> dateList;
	private Long totalMarkedAttendance;
	private Date date;
	private Long totalSession;
	private Long totalPendings;
	private Long totalStudents;
	private Double attendancePercentage;
	private Long totalPresents;
	private Long facultyId;
	private Long attendanceId;
	private Long totalAbsents;
	private Long totalLeaves;
	private Double presentPercentage;
	private Double absentPercentage;
	private Double leavePercentage;
	private Long totalOtherAbsent;
	private Long totalOtherPresent;
	private AttendanceMarkingType attendanceMarkingType;
	private Date lastUpdate;
	private String sessionNo;
	private String attendanceStatus;

	/**
	 * Made public so callers outside the class can copy a row.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone makes a shallow copy. dateList, attendanceMarkingType and the Date fields
		// are shared with the original, so changing one through the copy changes it in both. The
		// class implements Cloneable, so no exception is thrown.
		return super.clone();
	}
}
