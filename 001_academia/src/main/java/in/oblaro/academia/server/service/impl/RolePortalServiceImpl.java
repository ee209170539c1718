/*
 * Spring service for links between roles and portals. It returns the portals for a role, and
 * reports whether multi-factor authentication applies to a user on a portal within an academy
 * location. Both calls are forwarded to RolePortalDAO inside read-only REQUIRED transactions, and
 * that DAO also serves as the base DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.security.model.AccessibleAcademyLocation;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.RolePortalDAO;
import in.oblaro.academia.server.entity.RolePortal;
import in.oblaro.academia.server.service.RolePortalService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("rolePortalService")
public class RolePortalServiceImpl extends GenericServiceImpl<RolePortal> implements RolePortalService {
	
	/**
	 * The qualifier selects the bean named rolePortalDAO.
	 */
	@Autowired
	@Qualifier("rolePortalDAO")
	private RolePortalDAO rolePortalDAO;
	
	RolePortalServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<RolePortal, Long> getBaseDAO() {
		return rolePortalDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<RolePortal> findPortalByRoleId(Long roleId) {
		// Returns RolePortal entities rather than portals, so each result still carries its role
		// link.
		return rolePortalDAO.findPortalByRoleId(roleId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean whetherMultiFactorAuthenticationAvailable(AccessibleAcademyLocation accessibleAcademyLocation,
			Long portalId, Long userId) {
		return rolePortalDAO.whetherMultiFactorAuthenticationAvailable(accessibleAcademyLocation, portalId, userId);
	}

}
