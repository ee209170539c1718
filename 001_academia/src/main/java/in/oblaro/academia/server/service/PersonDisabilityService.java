/*
 * Declares the PersonDisability service, adding a lookup of a person's disability entities by
 * person id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.PersonDisability;

import java.util.List;

public interface PersonDisabilityService extends GenericService<PersonDisability> {

    public List<PersonDisability> findAllPersonDisabilitiesSR(Long personId);
}
