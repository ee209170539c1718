/*
 * Spring service for per-user dashlet override records. Each lookup opens or joins a read-only
 * transaction and passes its arguments unchanged to the override DAO. deleteAll instead removes
 * records one id at a time through the inherited delete, inside a single read-write transaction.
 * getBaseDAO exposes the same DAO to the inherited generic operations.
 */
package in.oblaro.academia.server.dashboard.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dashboard.dao.DashletsUserOverrideDAO;
import in.oblaro.academia.server.dashboard.service.DashletsUserOverrideService;
import in.oblaro.academia.server.entity.DashletsUserOverride;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 	This is an implementation class for {@link DashletsUserOverrideService}
 */

@Service("dashletsUserOverrideService")
public class DashletsUserOverrideSeriviceImpl extends GenericServiceImpl<DashletsUserOverride>
		implements DashletsUserOverrideService {

	@Autowired
	@Qualifier("dashletsUserOverrideDAO")
	private DashletsUserOverrideDAO dashletsUserOverrideDAO;

	DashletsUserOverrideSeriviceImpl() {
		super();
	}
	
	public DashletsUserOverrideSeriviceImpl(final GenericDAO<DashletsUserOverride, Long> genericDao) {
		super(genericDao);
	}

	/**
	 * Narrows the return type to DashletsUserOverrideDAO and returns the injected field, not the
	 * constructor argument.
	 */
	@Override
	public DashletsUserOverrideDAO getBaseDAO() {
		return dashletsUserOverrideDAO;
	}

	/**
	 * 
	 * This method is used to call {@link DashletsUserOverrideDAO} method
	 * 
	 * @param userId
	 * @param portalId
	 * @param dashboardType
	 * @return {@link DashletsUserOverride} details
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DashletsUserOverride> findDashletByUserIdPortalId(Long userId, Long portalId, String dashboardType) {
		return dashletsUserOverrideDAO.findDashletByUserIdPortalId(userId, portalId, dashboardType);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DashletsUserOverride> findAllOverridenDashlets(Long userId) {
		return dashletsUserOverrideDAO.findAllOverridenDashlets(userId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DashletsUserOverride> findDashletsUsingCriteria(Long userId, Long portalId,
			DataListCriteria dataListCriteria) {
		return dashletsUserOverrideDAO.findDashletsUsingCriteria(userId, portalId, dataListCriteria);
	}

	/**
	 * Returns the DAO's count for the user and portal as is; unlike findDashletsUsingCriteria it
	 * takes no DataListCriteria.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findNumberOfRecords(Long userId, Long portalId) {
		return dashletsUserOverrideDAO.findNumberOfRecords(userId, portalId);
	}

	/**
	 * All deletes share one read-write transaction, so under Spring's default rules a runtime
	 * exception from any of them rolls back the ones before it. An empty list deletes nothing, and
	 * a null list throws NullPointerException at the loop.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteAll(List<Long> ids) {
		for (Long id : ids) {
			super.delete(id);
		}
	}

}
