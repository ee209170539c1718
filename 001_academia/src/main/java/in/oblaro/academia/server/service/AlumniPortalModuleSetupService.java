package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSAlumniPortalModuleSetup;
import in.oblaro.academia.server.entity.AlumniPortalModuleSetup;

import java.util.List;

/**
 * The Interface AlumniPortalModuleSetupService.
 */
public interface AlumniPortalModuleSetupService extends GenericService<AlumniPortalModuleSetup> {

	/**
	 * Find alumni portal setup module data.
	 *
	 * @param alumniPortalSetupId the alumni portal setup id
	 * @return the list
	 */
	List<AlumniPortalModuleSetup> findAlumniPortalSetupModuleData(Long alumniPortalSetupId);

	/**
	 * Saves configurations for alumni portal modules and returns the updated configurations.
	 *
	 * @param wsAlumniPortalModuleSetupList the list of module setups to be configured.
	 * @return the list of configured module setups.
	 */
	List<WSAlumniPortalModuleSetup> saveConfiguration(List<WSAlumniPortalModuleSetup> wsAlumniPortalModuleSetupList);

}
