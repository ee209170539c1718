package in.oblaro.academia.server.rules;

import java.util.Map;
import java.util.Set;

/**
 * Interface for executing rules related to identifying applicable documents
 * based on admission stages.
 *
 * <p>This interface is implemented by classes that execute custom logic to
 * evaluate which document codes correspond to stages for given applicants.</p>
 */
	public interface AdmissionStageApplicableDocRule {
	
	/**
	 * Executes the rule to find applicable document codes per stage for given applicants.
	 *
	 * @param documentCodes Set of document codes to be checked.
	 * @param applicantIds  Set of applicant (application) IDs.
	 * @return A map where the key is applicantId and the value is a set of stage descriptions
	 *         where at least one document is applicable.
	 */
	Map<Long, Set<String>> evaluate(Set<String> documentCodes, Set<Long> applicantIds);
}
