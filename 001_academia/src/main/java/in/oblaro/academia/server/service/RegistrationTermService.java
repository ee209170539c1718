/*
 * Extends GenericService for RegistrationTerm with a list keyed by a location code string and a
 * Long-returning dependency check by id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.RegistrationTerm;

import java.util.List;

public interface RegistrationTermService extends GenericService<RegistrationTerm> {

    List<RegistrationTerm> getRegistrationTermList(String academyLocationCode);

    Long checkDependencyExitorNot(Long id);
}
