/*
 * Declares custom field setup lookups for employee jobs by module and academy location, plus a
 * config listing by search name.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.customfield.wsentity.WSCustomFieldConfigEmployeeJobSetup;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfig;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfigEmployeeJobSetup;

import java.util.List;

public interface CustomFieldConfigEmployeeJobSetupService extends GenericService<CustomFieldConfigEmployeeJobSetup> {

	List<CustomFieldConfigEmployeeJobSetup> findAllCustomFieldBYSetupIdAndModuleId(Long moduleId, Long academyLocationId);

	List<CustomFieldConfig> loadCustomFieldConfigSetup(String searchName);

	/**
	 * Takes the location first and the module second, the reverse of the entity finder above; both
	 * are Long, so swapped ids compile.
	 */
	List<WSCustomFieldConfigEmployeeJobSetup> findAllCustomFieldBYSetupIdAndModuleIdForEmployeeJob(Long academyLocationId,
			Long moduleId);

}
