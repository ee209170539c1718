/*
 * Holds one attendance session for editing: location, program, batch, period and section, date,
 * faculty, session number, course, variant and component, a time window, a topic, and the list of
 * student rows.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EditAttendanceModel {

	/**
	 * Rows for each student in the session; the getter returns this same list, not a copy.
	 */
	private List<StudentAttendanceModel> students;
	private Long academyLocationId;
	private Long attendanceId;
	private Long programId;
	private String programName;
	private Long batchId;
	private String batchName;
	private Long periodId;
	private String periodName;
	private Long sectionId;
	private String sectionName;
	private Date dateOfAttendance;
	private Long facultyId;
	private String facultyName;
	/**
	 * An Integer wrapper, null until set.
	 */
	private Integer sessionNo;
	private Long courseId;
	private String courseName;
	private Long componentId;
	private String componentDes;
	private String courseVariantCode;
	private Long courseVariantId;
	/**
	 * fromTime and toTime are Date values while sessionTime is a String; all three are set
	 * separately.
	 */
	private Date fromTime;
	private Date toTime;
	private String sessionTime;
	private String topicName;
	private String componentName;
}
