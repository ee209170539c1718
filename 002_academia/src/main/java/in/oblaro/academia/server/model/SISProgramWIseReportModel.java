/*
 * Holds one row of event-wise marks and averages for a program report, with Lombok getters and
 * setters. The averages and scores are stored as set, and none is computed here.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SISProgramWIseReportModel {

	private String groupedEventName;
	private Double programEventWiseAvg;
	private Double semesterScore;
	private Double schoolAvg;
	private Double semesterAvgTotal;
	/**
	 * A second Double beside programEventWiseAvg. The two are independent fields.
	 */
	private Double programEventWiseAvgDummy;
	private Long admissionId;
	private String categoryName;
	private Long courseId;
	/**
	 * Spelled effactive, so the accessors are getEffactiveMarks and setEffactiveMarks.
	 */
	private Double effactiveMarks;
	private String eventName;
	private String programPrintName;
	private String programName;
	private String batchName;
	private String periodName;
	private Long periodId;
	private Integer programPeriodSeq;
	private String courseCode;
	private String courseName;
	private Long eventId;
	private String periodPrintName;
	private String coursePrintName;
	private String schemeLevelPrintName;
}
