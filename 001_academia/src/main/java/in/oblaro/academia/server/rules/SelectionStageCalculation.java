package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.ProgramSubjectMapping;

import java.util.List;

/**
 * Same parameter shape as ApplicantCalculateExamAggregateRule. Returns nothing, so calculated
 * values come back only through changes to the marks, mappings, education history, or other side
 * effects.
 */
public interface SelectionStageCalculation {


	/**
	 * Executes the selection stage calculation logic for an applicant's marks and subject mappings.
	 *
	 * @param roll The unique roll or identifier triggering the rule.
	 * @param applicantSubjectMarkInfoList List of applicant's subject mark details.
	 * @param programSubjectMappings List of program subject mappings.
	 * @param applicantEducationHistory Applicant's educational history including category, percentage, etc.
	 */
	void executeRule(String roll ,List<ApplicantSubjectMarkInfo> applicantSubjectMarkInfoList,List<ProgramSubjectMapping> programSubjectMappings,ApplicantEducationHistory applicantEducationHistory);
}
