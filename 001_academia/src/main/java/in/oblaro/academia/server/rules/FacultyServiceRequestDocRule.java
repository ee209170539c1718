package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.servicerequest.entity.DocumentRule;

import java.util.List;
import java.util.Set;

/**
 * Takes a list and returns a set, so duplicate rules collapse by DocumentRule equality and input
 * order is not guaranteed.
 */
public interface FacultyServiceRequestDocRule {
	
	/**
	 * Executes a set of service document rules based on the list of rules and service request ID.
	 *
	 * @param rules            A list of {@link DocumentRule} objects to be applied.
	 * @param serviceRequestId The ID of the service request to which the rules are applied.
	 * @return A set of {@link DocumentRule} objects that have been processed or matched.
	 */
	Set<DocumentRule> executeRules(List<DocumentRule> rules, Long serviceRequestId);
	
}
