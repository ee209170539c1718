/*
 * Declares the service contract for FacultyPortalLoginSetup entities. It adds an update that
 * returns the resulting entity, a parameterless list of all setups, and a lookup by id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FacultyPortalLoginSetup;

import java.util.List;

public interface FacultyPortalLoginSetupService extends GenericService<FacultyPortalLoginSetup>{
	
	/**
	 * Returns a FacultyPortalLoginSetup rather than void, so callers receive an entity back from
	 * the update.
	 */
	public FacultyPortalLoginSetup updatedSetup(FacultyPortalLoginSetup facultyPortalLoginSetup);

	public List<FacultyPortalLoginSetup> findFacultyPortalLoginSetup();

	public FacultyPortalLoginSetup findFacultyPortalLoginSetupById(Long facultyPortalLoginSetupId);
}
