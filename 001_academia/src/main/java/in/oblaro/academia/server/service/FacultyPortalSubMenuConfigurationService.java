/*
 * Declares the service contract for FacultyPortalSubMenuConfiguration entities. It adds a void
 * update over a list of sub-menus and a lookup of the sub-menus that belong to one menu
 * configuration id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FacultyPortalSubMenuConfiguration;

import java.util.List;

public interface FacultyPortalSubMenuConfigurationService extends GenericService<FacultyPortalSubMenuConfiguration>{

	public void updateSubmenu(List<FacultyPortalSubMenuConfiguration> facultyPortalSubMenuConfiguration);
	public List<FacultyPortalSubMenuConfiguration> findByMenuConfigId(Long menuId); 
	
	
}
