package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.ProgramSubjectMapping;

import java.util.List;

/**
 * Returns nothing, so any aggregate reaches the caller only through changes to the passed marks,
 * mappings or education history, or other side effects.
 */
public interface ApplicantCalculateExamAggregateRule {

	/**
     * Executes a calculation rule on applicant exam data such as subject marks,
     * subject mappings, and education history.
     *
     * @param roll The roll number of the applicant.
     * @param applicantSubjectMarkList List of subject marks obtained by the applicant.
     * @param programSubjectMappings List of subject mappings associated with the program.
     * @param history Applicant's past education history.
     */
	void executeRule(String roll,List<ApplicantSubjectMarkInfo> applicantSubjectMarkList, List<ProgramSubjectMapping> programSubjectMappings, ApplicantEducationHistory history);
}
