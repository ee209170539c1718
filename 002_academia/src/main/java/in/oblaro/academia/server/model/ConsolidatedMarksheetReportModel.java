package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.RoundingModeEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ConsolidatedMarksheetReportModel {

	private Integer sequenceNo;
	private Double effectiveMarks;
	private String studentLastName;
	private Long admissionId;
	private String cgpaDb;
	private String cummulativeCreditHoursDb;
	private String cummulativeWTPointsDb;
	private String effectiveMarksDb;
	private Long periodId;
	private Integer roundingCount;
	private RoundingModeEnum roundingMode;
	private String semesterCreditSumDb;
	private String semesterWTPointsDb;
	private String sgpaDb;
	private String studentCode;
	private String studentFirstName;
	private String semesterCreditSum;
	private String semesterWTPoints;
	private String cummulativeCreditHours;
	private String cummulativeWTPoints;
	private String cgpa;
	private String sgpa;
}
