package in.oblaro.academia.server.rules;

import java.util.Set;

/**
 * Application IDs travel as Strings in this set, so Long IDs must be converted to text before
 * calling. quotaId and intakeId stay numeric.
 */
public interface QuotaEvaluationRule {

	/**
	 * Evaluates a set of application numbers under a specific quota and intake.
	 *
	 * @param applicationNumbers The set of application ID to be evaluated.
	 * @param quotaId  The ID of the quota under which to evaluate.
	 * @param intakeId The ID of the intake context.
	 * @return A set of application numbers that satisfy the quota rule.
	 *
	 <p>
	 * <strong>Note:</strong> The {@code applicationNumbers} parameter is expected to contain
	 * <em>application IDs</em> (not the application numbers) for performance reasons.
	 * This avoids unnecessary lookups in the database when only IDs are needed
	 * for evaluation.
	 * </p>	 */
	Set<String> evaluate(Set<String> applicationNumbers, Long quotaId, Long intakeId);
}
