/*
 * Service contract for StudentPortalSubMenuConfiguration on top of GenericService: a lookup of
 * sub-menu rows by menu id and an update that takes a list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentPortalSubMenuConfiguration;

import java.util.List;

public interface StudentPortalSubMenuConfigurationService extends GenericService<StudentPortalSubMenuConfiguration> {

    List<StudentPortalSubMenuConfiguration> findStudentPortalSubMenuConfigurationByMenuId(Long menuId);

    void updateLoginPageSubMenuConfig(List<StudentPortalSubMenuConfiguration> subMenuConfigurations);
}
