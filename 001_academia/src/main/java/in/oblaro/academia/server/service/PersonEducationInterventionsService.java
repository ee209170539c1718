/*
 * Declares the PersonEducationInterventions service, adding one lookup that returns a list of
 * intervention entities for a person id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.PersonEducationInterventions;

import java.util.List;

public interface PersonEducationInterventionsService extends GenericService<PersonEducationInterventions> {

    public List<PersonEducationInterventions> findAllPersonEducationInterventions(Long personId);
}
