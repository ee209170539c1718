/*
 * Loads portals by id, returns a fixed portal set for quick links, and checks whether a user
 * reaches a portal through a role assigned at one of their academy locations.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PortalDAO;
import in.oblaro.academia.server.entity.Portal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("portalDAO")
public class PortalDAOImpl extends GenericDAOImpl<Portal, Long> implements PortalDAO {

	public PortalDAOImpl() {
		super(Portal.class);
	}

	@Override
	public List<Portal> findByPortalIds(List<Long> portalIds) {
		Criteria criteria = getCriteria();
		// Returns every portal whose id is in the list.
		criteria.add(Restrictions.in("id", portalIds));
		return criteria.list();
	}
	
	@Override
	public Boolean findByUserCodeAndPortalId(String code, Long portalId)
	{
		Criteria criteria = getCriteria();
		// The joins walk from the portal to its role links, each role, the role's user-location
		// entries, their user-location pairs and finally the user.
		criteria.createAlias("rolePortals", "rolePortals", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("rolePortals.role", "role", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("role.userAcademyLocationRoleses", "userAcademyLocationRoleses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocationRoleses.userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocation.user", "user", JoinType.LEFT_OUTER_JOIN);
		
		if (portalId != null) {
			criteria.add(Restrictions.eq("id", portalId));
	    }
		if (code != null && !code.isEmpty()) {
			// The code is compared with both the user code and the email, so either one identifies
			// the user.
			criteria.add(Restrictions.or(Restrictions.eq("user.code", code), Restrictions.eq("user.emailId", code)));
		}
		List list = criteria.list();

		// True when any joined row remains. Because every join is left outer, an existing portal
		// id with a null code also gives true, and with both arguments null any portal at all
		// gives true.
		if (list.size() > 0) {
			return true;
		} else {
			return false;
		}
	
	}

	@Override
	public List<Portal> findAllPortalForQuickLink(List<Long> portalIds) {
		Criteria criteria = getCriteria();
		// Quick links always use this fixed set of portals; the passed ids are ignored.
		portalIds =  new ArrayList<>(Arrays.asList(1L,2L,3L,6L,7L));
		criteria.add(Restrictions.in("id", portalIds));
		 return criteria.list();
	}

	
}
