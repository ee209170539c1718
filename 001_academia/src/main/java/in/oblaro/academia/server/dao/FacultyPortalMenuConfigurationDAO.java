package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FacultyPortalMenuConfiguration;

import java.util.List;

/**
 * Interface for {@link FacultyPortalMenuConfigurationDAO} 
 * 
 *
 */
public interface FacultyPortalMenuConfigurationDAO extends GenericDAO<FacultyPortalMenuConfiguration, Long> {

	/**
	 * Method is use to Return all {@link FacultyPortalMenuConfiguration} List
	 * 
	 * @return List of {@link FacultyPortalMenuConfiguration}
	 */
	List<FacultyPortalMenuConfiguration> findAllMenus();

}
