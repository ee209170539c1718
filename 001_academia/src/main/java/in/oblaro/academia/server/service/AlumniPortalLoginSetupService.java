package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AlumniPortalLoginSetup;

import java.util.List;

/**
 * The Interface AlumniPortalLoginSetupService.
 */
public interface AlumniPortalLoginSetupService extends GenericService<AlumniPortalLoginSetup> {

	/**
	 * Update alumni portal login setup.
	 *
	 * @param setup the setup
	 * @return the alumni portal login setup
	 */
	AlumniPortalLoginSetup updatAlumniSetup(AlumniPortalLoginSetup setup);

	/**
	 * Find all alumni login setup.
	 *
	 * @return the list
	 */
	List<AlumniPortalLoginSetup> findAllAlumniLoginSetup();

	/**
	 * Fetches one setup by its id, alongside findAllAlumniLoginSetup, which returns all of them.
	 */
	AlumniPortalLoginSetup findBySetupId(Long setupId);

	
}
