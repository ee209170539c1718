/*
 * Spring repository bean for the integration entity keyed by Long; the constructor passes the
 * entity class to GenericDAOImpl and nothing else is added.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AcademiaFreshsalesIntegrationDAO;
import in.oblaro.academia.server.entity.AcademiaFreshsalesIntegration;

import org.springframework.stereotype.Repository;

@Repository("academiaFreshsalesIntegrationDAO")
public class AcademiaFreshsalesIntegrationDAOImpl extends GenericDAOImpl<AcademiaFreshsalesIntegration, Long> implements AcademiaFreshsalesIntegrationDAO{

	public AcademiaFreshsalesIntegrationDAOImpl() {
		super(AcademiaFreshsalesIntegration.class);
	}

}
