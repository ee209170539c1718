/*
 * Declares data access for RegistrationTerm entities keyed by Long, with a name-based list query
 * and a dependency check that returns a Long.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.RegistrationTerm;

import java.util.List;

public interface RegistrationTermDAO extends GenericDAO<RegistrationTerm, Long> {

	List<RegistrationTerm> getRegistrationTermList(String name);

	Long checkDependencyExitorNot(Long registrationTermId);


}
