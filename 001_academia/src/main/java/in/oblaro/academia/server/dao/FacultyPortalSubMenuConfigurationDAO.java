package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FacultyPortalSubMenuConfiguration;

import java.util.List;

/**
 * Interface for {@link FacultyPortalSubMenuConfigurationDAO} 
 * 
 *
 */
public interface FacultyPortalSubMenuConfigurationDAO extends GenericDAO<FacultyPortalSubMenuConfiguration, Long> {

	/**
	 * Method is use to Return List of {@link FacultyPortalSubMenuConfiguration} on basis of {@link FacultyPortalMenuConfiguration}
	 * 
	 * @param menuConfigId
	 * @return List of {@link FacultyPortalSubMenuConfiguration}
	 */
	List<FacultyPortalSubMenuConfiguration> findByMenuConfigId(Long menuConfigId);

}
