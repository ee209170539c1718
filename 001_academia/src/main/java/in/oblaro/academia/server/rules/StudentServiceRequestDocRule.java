package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.servicerequest.entity.DocumentRule;

import java.util.List;
import java.util.Set;

/**
 * Same shape as FacultyServiceRequestDocRule: a list goes in and a set comes out. Duplicates
 * collapse by DocumentRule equality, and order is not guaranteed.
 */
public interface StudentServiceRequestDocRule {
	

	/**
     * Executes a set of service document rules based on a list of document rules and a service request ID.
     *
     *
     * @param rules A list of {@link DocumentRule} objects to be applied.
     * @param serviceRequestId The ID of the service request being processed.
     * @return A set of {@link DocumentRule} objects that have been processed or applied.
     */
	Set<DocumentRule> executeRules(List<DocumentRule>rules,Long serviceRequestId);
	
}
