package in.oblaro.academia.server.dashboard.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dashboard.dao.DashletsPortalsDAO;
import in.oblaro.academia.server.dashboard.service.DashletsPortalsService;
import in.oblaro.academia.server.entity.DashletsPortals;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 	This is an implementation class for {@link DashletsPortalsService}
 */

@Service("dashletsPortalsService")
public class DashletsPortalsServiceImpl extends GenericServiceImpl<DashletsPortals>
		implements DashletsPortalsService {

	/**
	 * Field injection fills this when the container builds the bean. The two-argument constructor
	 * sets it directly instead.
	 */
	@Autowired
	@Qualifier("dashletsPortalsDAO")
	private DashletsPortalsDAO dashletsPortalsDAO;

	DashletsPortalsServiceImpl() {
		super();
	}
	
	/**
	 * Sets both the generic DAO and the specific DAO, so an instance built here works without the
	 * container.
	 */
	public DashletsPortalsServiceImpl(final GenericDAO<DashletsPortals, Long> genericDao, final DashletsPortalsDAO dashletsPortalsDAO) {
		super(genericDao);
		this.dashletsPortalsDAO = dashletsPortalsDAO;
	}

	/**
	 * Generic operations from the base class run against this DAO, not the one passed to the base
	 * constructor.
	 */
	@Override
	public DashletsPortalsDAO getBaseDAO() {
		return dashletsPortalsDAO;
	}

	/**
	 * 
	 * 
	 * This method is used to find dashlets by portal id and dashboard type
	 * 
	 * @param portalId
	 * @param dashboardType
	 * @return information about dashlets portals
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DashletsPortals> findDashletByPortalId(Long portalId, String dashboardType) {
		return dashletsPortalsDAO.findDashletByPortalId(portalId, dashboardType);
	}

	/**
	 * 
	 * 
	 * This method is used to find dashlets by a set of portal ids
	 * 
	 * @param portalIds
	 * @return information about dashlets portals
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DashletsPortals> findDashletByPortalIds(Set<Long> portalIds) {
		return dashletsPortalsDAO.findDashletByPortalIds(portalIds);
	}

}
