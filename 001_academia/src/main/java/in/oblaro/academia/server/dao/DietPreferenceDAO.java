/*
 * Adds one query to GenericDAO that returns the DietPreference entities as a list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.DietPreference;

import java.util.List;

public interface DietPreferenceDAO extends GenericDAO<DietPreference, Long> {

	List<DietPreference> findAllDietPreference();
	
}
