/*
 * Spring repository bean for FacultyPortalLoginSetup that adds nothing to the operations it
 * inherits from GenericDAOImpl, which it binds to that entity.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FacultyPortalLoginSetupDAO;
import in.oblaro.academia.server.entity.FacultyPortalLoginSetup;

import org.springframework.stereotype.Repository;

@Repository("facultyPortalLoginSetupDAO")
public class FacultyPortalLoginSetupDAOImpl extends GenericDAOImpl<FacultyPortalLoginSetup, Long>
		implements FacultyPortalLoginSetupDAO {

	public FacultyPortalLoginSetupDAOImpl() {
		super(FacultyPortalLoginSetup.class);
	}

}
