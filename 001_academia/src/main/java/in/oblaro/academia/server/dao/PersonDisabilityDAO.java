/*
 * Reads PersonDisability records for one person or for many. A void delete works by person id.
 * Bulk forms reduce the records to a Map of Long to String, or to a Set of Long per key.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSDisabilityForIntegration;
import in.oblaro.academia.server.entity.PersonDisability;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface PersonDisabilityDAO extends GenericDAO<PersonDisability, Long> {

	List<PersonDisability> findAllPersonDisabilities(Long personId);
	
	List<PersonDisability> findAllPersonDisabilty(List<Long> personIds);
	
	public void deletePersonDisability(Long personId);
	
	public Map<Long, String> findAllPersonDisabiltyByPersonIds(List<Long> personIds);
	
	public  Map<Long, Set<Long>>  findAllPersonDisabiltyMapByPersonIds(List<Long> personIds);
	
	List<PersonDisability> findAllPersonDisabilitiesSR(Long personId);
	
	/**
	 * Returns WSDisabilityForIntegration models instead of entities for a single person id.
	 */
	List<WSDisabilityForIntegration> findAllPersonDisabilitiesOptimized(Long personId);
}
