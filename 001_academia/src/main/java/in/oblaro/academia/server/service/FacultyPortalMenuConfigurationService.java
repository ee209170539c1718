/*
 * Declares the service contract for FacultyPortalMenuConfiguration entities. It adds a
 * parameterless list of all menus and a void update that takes a whole list of menu configurations
 * in one call.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FacultyPortalMenuConfiguration;

import java.util.List;

public interface FacultyPortalMenuConfigurationService extends GenericService<FacultyPortalMenuConfiguration>{

	public List<FacultyPortalMenuConfiguration> findAllMenus();
	public void updateMenuConfig(List<FacultyPortalMenuConfiguration> listFacultyPortalMenuConfiguration);

}
