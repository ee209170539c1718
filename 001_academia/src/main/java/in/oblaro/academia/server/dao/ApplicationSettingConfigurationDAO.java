/*
 * Reads ApplicationSettingConfiguration records keyed by Long: one per program selection process,
 * or lists across admissions.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.ApplicationSettingConfigurationModel;
import in.oblaro.academia.server.entity.ApplicationSettingConfiguration;

import java.util.List;

public interface ApplicationSettingConfigurationDAO extends GenericDAO<ApplicationSettingConfiguration, Long> {

	ApplicationSettingConfiguration findByProgramSelectionProcessId(Long psProcessId);

	List<ApplicationSettingConfiguration> getAllConfiguredRecords(List<Long> admissionIds);

	/**
	 * Batched over program selection process ids and returns web-service models rather than
	 * entities.
	 */
	List<ApplicationSettingConfigurationModel> getAllConfiguredRecordsByProgramSelection(
			List<Long> programSelectionProcessIds);

}
