/*
 * Read-only portal lookups: all portals, portals for a list of ids, a user code check for one
 * portal, and portals for quick links. Each one goes straight to the portal DAO, which is also
 * handed to the generic base class.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PortalDAO;
import in.oblaro.academia.server.entity.Portal;
import in.oblaro.academia.server.service.PortalService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "portalService")
public class PortalServiceImpl extends GenericServiceImpl<Portal> implements PortalService {

	@Autowired
	@Qualifier(value = "portalDAO")
	private PortalDAO portalDAO;
	
	PortalServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<Portal, Long> getBaseDAO() {
		return portalDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Portal> findAll() {
		// Returns whatever portals the DAO yields; no filtering happens here.
		return portalDAO.findAll();
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Portal> findByPortalIds(List<Long> portalIds) {
		// The id list goes to the DAO unchanged, so the query decides how an empty list or
		// repeated ids are treated.
		return portalDAO.findByPortalIds(portalIds);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findByUserCodeAndPortalId(String code, Long portalId) {
		// Answers with the DAO's Boolean for the given user code and portal id.
		return portalDAO.findByUserCodeAndPortalId(code, portalId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Portal> findAllPortalForQuickLink(List<Long> portalIds) {
		// Takes the same id list shape as findByPortalIds but uses a separate DAO query for the
		// quick-link portals.
		return portalDAO.findAllPortalForQuickLink(portalIds);
	}
	
}
