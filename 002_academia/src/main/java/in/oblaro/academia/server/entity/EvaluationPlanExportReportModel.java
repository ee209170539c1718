/*
 * Carries ten plain string fields with Lombok-generated getters and setters and no persistence
 * mapping, so it is a data holder rather than a table row.
 */
package in.oblaro.academia.server.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EvaluationPlanExportReportModel {

	private String evaluationAcademicType;
	private String academyLocationName;
	private String assessmentSchemeName;
	private String batchName;
	private String courseName;
	private String courseVariantName;
	private String facultyName;
	private String periodName;
	private String programName;
	private String sectionName;
}
