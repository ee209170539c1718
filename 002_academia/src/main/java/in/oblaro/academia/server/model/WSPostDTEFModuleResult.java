/*
 * One student's module results record: name parts, national id, study year, module codes and
 * results and period results as Strings, and a response status. studySemester is the only Integer
 * field.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPostDTEFModuleResult {

	private String dtefExamResultMapId;
	private String dtefResponseStatus;
	private String evalPeriodRankId;
	private String moduleCodes;
	private String moduleResults;
	private String nationalId;
	private String periodResults;
	private String studentFirstName;
	private String studentLastName;
	private String studentMidName;
	private Integer studySemester;
	private String studyYear;
}
