/*
 * Registers the Spring repository for AlumniPortalLoginSetup entities keyed by Long. All of its
 * data access comes from GenericDAOImpl, which receives the entity class in the constructor.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AlumniPortalLoginSetupDAO;
import in.oblaro.academia.server.entity.AlumniPortalLoginSetup;

import org.springframework.stereotype.Repository;

@Repository("flumniPortalLoginSetupDAO")
public class AlumniPortalLoginSetupDAOImpl extends GenericDAOImpl<AlumniPortalLoginSetup,Long> implements AlumniPortalLoginSetupDAO{
	public AlumniPortalLoginSetupDAOImpl() {
		super(AlumniPortalLoginSetup.class);
	}
}
