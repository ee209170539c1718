package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentPortalMenuConfiguration;

import java.util.List;

/**
 * Declares StudentPortalMenuConfiguration persistence with Long keys and a parameterless listing
 * of menu configurations.
 */
public interface StudentPortalMenuConfigurationDAO extends GenericDAO <StudentPortalMenuConfiguration, Long> {

	List<StudentPortalMenuConfiguration> findStudentPortalMenuConfiguration();

}
