/*
 * Spring repository bean registered under the name given in @Repository; it adds no queries of its
 * own, and the constructor passes the entity class to GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AcademiaFreshsalesApplicationIntegrationDAO;
import in.oblaro.academia.server.entity.AcademiaFreshsalesApplicationIntegration;

import org.springframework.stereotype.Repository;

@Repository("academiaFreshsalesApplicationIntegrationDAO")
public class AcademiaFreshsalesApplicationIntegrationDAOImpl extends GenericDAOImpl<AcademiaFreshsalesApplicationIntegration, Long> implements AcademiaFreshsalesApplicationIntegrationDAO{

	public AcademiaFreshsalesApplicationIntegrationDAOImpl() {
		super(AcademiaFreshsalesApplicationIntegration.class);
	}

}
