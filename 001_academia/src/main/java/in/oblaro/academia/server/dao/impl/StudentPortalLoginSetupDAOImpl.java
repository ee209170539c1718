/*
 * Spring repository bean for StudentPortalLoginSetup entities with a Long key; it declares no
 * queries of its own and inherits all its data access from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentPortalLoginSetupDAO;
import in.oblaro.academia.server.entity.StudentPortalLoginSetup;

import org.springframework.stereotype.Repository;

@Repository("studentPortalLoginSetupDAO")
public class StudentPortalLoginSetupDAOImpl extends GenericDAOImpl<StudentPortalLoginSetup, Long>
		implements StudentPortalLoginSetupDAO {

	public StudentPortalLoginSetupDAOImpl() {
		super(StudentPortalLoginSetup.class);
	}
	
}
