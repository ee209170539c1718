/*
 * Declares AlumniPortalModuleSetup persistence keyed by Long, with one module list lookup by
 * portal setup id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AlumniPortalModuleSetup;

import java.util.List;

public interface AlumniPortalModuleSetupDAO extends GenericDAO<AlumniPortalModuleSetup, Long> {

	List<AlumniPortalModuleSetup> findAlumniPortalSetupModuleData(Long alumniPortalSetupId);

}
