/*
 * Declares extra queries for EmployeeJobPostingConfiguration on top of the generic DAO. Two of
 * them take a Long id and return lists of configurations, and one returns WSNameValue pairs for
 * form modules.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EmployeeJobPostingConfiguration;

import java.util.List;

public interface EmployeeJobPostingConfigurationDAO extends GenericDAO<EmployeeJobPostingConfiguration, Long> {

    List<EmployeeJobPostingConfiguration> updateEmployeeJobPostingConfiguration(Long jobPostingId);

    List<EmployeeJobPostingConfiguration> findEmployeeJobPostingConfigurationModuleData(Long moduleId);

    List<WSNameValue> getEmployeeJobPostingFormModules();
}
