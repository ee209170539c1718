/*
 * Service contract for StudentPortalMenuConfiguration. Save and update take whole lists of
 * configurations and return nothing, and the @Override members redeclare GenericService methods
 * for this entity type.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentPortalMenuConfiguration;

import java.util.List;

public interface StudentPortalMenuConfigurationService extends GenericService<StudentPortalMenuConfiguration> {

    void saveLoginPageSideManuConfig(List<StudentPortalMenuConfiguration> menuConfigurations);

    void updateLoginPageSideManuConfig(List<StudentPortalMenuConfiguration> menuConfigurations);

    List<StudentPortalMenuConfiguration> findAllMenuConfigurationList();

    @Override
    StudentPortalMenuConfiguration findById(Long id);

    @Override
    void delete(StudentPortalMenuConfiguration studentPortalMenuConfiguration);
}
