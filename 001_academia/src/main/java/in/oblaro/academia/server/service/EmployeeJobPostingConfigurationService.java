/*
 * Declares job-posting configuration operations: saving module configuration for an id, reading a
 * posting's configured module rows, and listing form modules as name-value pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EmployeeJobPostingConfiguration;

import java.util.List;

public interface EmployeeJobPostingConfigurationService extends GenericService<EmployeeJobPostingConfiguration> {
	
	public List<EmployeeJobPostingConfiguration> saveModuleConfiguration(Long id);
	
	public List<EmployeeJobPostingConfiguration> findEmployeeJobConfigurationModuleData(Long jobPostingId);

	public List<WSNameValue> getEmployeeJobPostingFormModules();

}
