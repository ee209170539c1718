package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Feature;

import java.util.List;

/**
 * Provides access to get and save {@link Feature}.
 * 
 */
public interface FeatureDAO extends GenericDAO<Feature, Long> {

	/**
	 * Returns {@link List} of {@link Feature} by {@code moduleId}
	 * @param moduleId
	 * @return Empty {@link List} If not found.
	 */
	List<Feature> findByModuleId(Long moduleId);

}
