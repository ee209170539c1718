package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentPortalLoginSetup;

/**
 * Declares StudentPortalLoginSetup persistence with Long keys, adding nothing beyond GenericDAO.
 */
public interface StudentPortalLoginSetupDAO extends GenericDAO<StudentPortalLoginSetup, Long> {

}
