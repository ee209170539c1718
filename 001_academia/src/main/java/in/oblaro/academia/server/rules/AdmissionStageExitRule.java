package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.entity.ApplicationProgramStage;

import java.util.Set;

/**
 * Exit counterpart of the entry rule. Stages arrive as a Set, so duplicate stages collapse by
 * their equality before the rule sees them.
 */
public interface AdmissionStageExitRule {
	
	/**
	 * Executes the exit rule to determine whether a student should be allowed to exit from the
	 * given set of application program stages associated with the application number.
	 *
	 * <p>This rule typically involves checking application status, stage completion,
	 * fee clearance, document verification, and other related conditions.</p>
	 *
	 * @param applicationNumber		The unique application number of the student.
	 * @param applicationIds 		The internal application ID(s) related to the student.
	 * @param exitStages 			The set of application program stages to be evaluated for exit.
	 * @return 						A set of unique identifiers or statuses indicating allowed exit stages or the result.
	 */
	Set<Long> executeRule(String applicationNumber, Set<Long> applicationIds, Set<ApplicationProgramStage> exitStages);
}
