/*
 * Declares AlumniPortalLoginSetup persistence keyed by Long with no added lookups.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AlumniPortalLoginSetup;

public interface AlumniPortalLoginSetupDAO extends GenericDAO<AlumniPortalLoginSetup, Long> {

}
