/*
 * Holder for one course line of a consolidated marksheet. Each credit, weighted-point, SGPA and
 * CGPA figure appears twice, as a numeric Db field and as a String field.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.RoundingModeEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ConsolidatedMarksheetReportModel {

	private Integer sequenceNo;
	private String effectiveMarks;
	private String studentLastName;
	private Long admissionId;
	/**
	 * The Db fields are numeric, and their String counterparts further down are set separately;
	 * neither is derived from the other here.
	 */
	private Double cgpaDb;
	private Float cummulativeCreditHoursDb;
	private Double cummulativeWTPointsDb;
	private Double effectiveMarksDb;
	private Long periodId;
	/**
	 * roundingCount and roundingMode are stored only; nothing in this class rounds any value.
	 */
	private Integer roundingCount;
	private RoundingModeEnum roundingMode;
	private Float semesterCreditSumDb;
	private Double semesterWTPointsDb;
	private Double sgpaDb;
	private String studentCode;
	private String studentFirstName;
	private String semesterCreditSum;
	private String semesterWTPoints;
	private String cummulativeCreditHours;
	private String cummulativeWTPoints;
	private String cgpa;
	private String sgpa;
	private String programCategory;
	private String programName;
	private String batchName;
	private String periodName;
	private String academicYear;
	private String courseCode;
	private String courseName;
	private Float courseCredits;
	private String grade;
	private String absentDashStatus;
}
