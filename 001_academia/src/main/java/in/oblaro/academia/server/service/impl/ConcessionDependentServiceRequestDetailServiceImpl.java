/*
 * Spring service for concession dependent service request details that adds no operations of its
 * own to the generic service base. Its only member is the DAO, injected by bean name and exposed
 * as the base DAO for this entity type.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ConcessionDependentServiceRequestDetailDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ConcessionDependentServiceRequestDetail;
import in.oblaro.academia.server.service.ConcessionDependentServiceRequestDetailService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("concessionDependentServiceRequestDetailService")
public class ConcessionDependentServiceRequestDetailServiceImpl extends GenericServiceImpl<ConcessionDependentServiceRequestDetail> implements ConcessionDependentServiceRequestDetailService {

	/**
	 * Selected by the bean name concessionDependentServiceRequestDetailDAO rather than by type
	 * alone.
	 */
	@Autowired
	@Qualifier("concessionDependentServiceRequestDetailDAO")
	private ConcessionDependentServiceRequestDetailDAO concessionDependentServiceRequestDetailDAO;

	@Override
	public GenericDAO<ConcessionDependentServiceRequestDetail, Long> getBaseDAO() {
		return concessionDependentServiceRequestDetailDAO;
	}
}
