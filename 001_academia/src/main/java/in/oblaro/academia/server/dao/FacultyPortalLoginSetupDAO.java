package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FacultyPortalLoginSetup;

/**
 * Interface for {@link FacultyPortalLoginSetupDAO} 
 * 
 *
 */
public interface FacultyPortalLoginSetupDAO extends GenericDAO<FacultyPortalLoginSetup, Long> {

}
