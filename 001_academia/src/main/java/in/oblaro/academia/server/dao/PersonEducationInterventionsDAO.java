/*
 * Follows the disability DAO shape for PersonEducationInterventions: reads for one person or a
 * list of persons, a void delete by person id, and a bulk Map of Long to String.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PersonEducationInterventions;

import java.util.List;
import java.util.Map;

public interface PersonEducationInterventionsDAO extends GenericDAO<PersonEducationInterventions, Long>  {

	List<PersonEducationInterventions> findAllPersonEducationInterventions(Long personId);
	
	List<PersonEducationInterventions> findPersonEducationInterventions(List<Long> personIds);
	
	public void deletePersonEducationInterventions(Long personId);
	
	public Map<Long, String> findAllPersonEduInterventionsByPersonIds(List<Long> personIds);
}
