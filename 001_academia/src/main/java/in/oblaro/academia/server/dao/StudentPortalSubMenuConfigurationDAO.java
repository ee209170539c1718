/*
 * Declares StudentPortalSubMenuConfiguration persistence with Long keys and lists submenu
 * configurations for one menu id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentPortalSubMenuConfiguration;

import java.util.List;

public interface StudentPortalSubMenuConfigurationDAO extends GenericDAO <StudentPortalSubMenuConfiguration, Long> {

	List<StudentPortalSubMenuConfiguration> findStudentPortalSubMenuConfigurationByMenuId(Long menuId);

}
