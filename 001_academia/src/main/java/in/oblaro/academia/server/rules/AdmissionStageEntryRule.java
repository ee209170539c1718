package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.entity.ApplicationProgramStage;

import java.util.List;
import java.util.Set;

/**
 * Rule contract for leaving an entry stage. Entry stages arrive as a List, so duplicates and their
 * order reach the rule unchanged.
 */
public interface AdmissionStageEntryRule {
	
	/**
	 * Executes a rule to determine whether a student should be allowed to move from an entry stage.
	 *
	 * @param rollNumber   The roll number of the student.
	 * @param applicationIds    A set of application IDs related to the student's applications.
	 * @param entryStages Optional list of entry admission application program stages to filter the search.
	 * @return  a set of IDs resulting from the rule evaluation.
	 */
	Set<Long> executeRule(String rollNumber, Set<Long> applicationIds, List<ApplicationProgramStage> entryStages);
}
