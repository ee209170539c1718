/*
 * Hibernate data access for PortalLinkSaved rows, each tying an application to an optional portal
 * setup and a portal module. Reads use Criteria queries from getCriteria. Removal uses an HQL bulk
 * delete on the current session, and whether a setup id is present decides how that delete
 * filters.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PortalLinkSavedDAO;
import in.oblaro.academia.server.entity.PortalLinkSaved;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("portalLinkSavedDAO")
public class PortalLinkSavedDAOImpl extends GenericDAOImpl<PortalLinkSaved, Long> implements PortalLinkSavedDAO {


    public PortalLinkSavedDAOImpl() {
        super(PortalLinkSaved.class);
    }

    @Override
    public List<PortalLinkSaved> findPortalSetupLinkSavedByApplicantionId(Long applicationId) {
        Criteria criteria = getCriteria();
        // The application join is inner, so rows without an application never match; setup and
        // module are left joins, so a row with no setup is still returned.
        criteria.createAlias("application", "application", JoinType.INNER_JOIN);
        criteria.createAlias("applicantPortalSetup", "applicantPortalSetup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicantPortalModules", "applicantPortalModules", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("application.id", applicationId));
        criteria.addOrder(Order.asc("id"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }
    

    @Override
    public void deleteEntry(PortalLinkSaved portalLinkSaved) {
		// SQL never matches null with "=", so a missing setup or setup id switches to "is null":
		// setup id 7 gives applicantPortalSetup.id =:applicantPortalSetupId, no setup gives
		// applicantPortalSetup.id is null.
		final String stringBuilder =
		(portalLinkSaved.getApplicantPortalSetup() != null && portalLinkSaved.getApplicantPortalSetup().getId() != null)
				? "=:applicantPortalSetupId"
				: "is null";
		final String query = "DELETE FROM PortalLinkSaved a WHERE a.application.id =:applicationId AND a.applicantPortalSetup.id "
				+ stringBuilder + " AND a.applicantPortalModules.id =:applicantPortalModulesId";
		Query crntSession = getCrntSession().createQuery(query);
		// Application and portal module must both be set; a null one throws here before anything
		// is deleted.
		crntSession.setParameter("applicationId", portalLinkSaved.getApplication().getId());
		crntSession.setParameter("applicantPortalModulesId", portalLinkSaved.getApplicantPortalModules().getId());
		// Repeats the test above, so the setup parameter is bound only when its placeholder is in
		// the query.
		if (portalLinkSaved.getApplicantPortalSetup() != null
				&& portalLinkSaved.getApplicantPortalSetup().getId() != null) {
			crntSession.setParameter("applicantPortalSetupId", portalLinkSaved.getApplicantPortalSetup().getId());
		}
		crntSession.executeUpdate();
	}


	@Override
	public Long findPortalLinkSavedEntry(Long applicationId, Long applicantPortalSetupId,
			Long applicantPortalModuleId) {
		Criteria criteria = getCriteria(PortalLinkSaved.class);
		criteria.createAlias("application", "application", JoinType.INNER_JOIN);
		criteria.createAlias("applicantPortalSetup", "applicantPortalSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPortalModules", "applicantPortalModules", JoinType.LEFT_OUTER_JOIN);
		// Each null argument drops its filter, so a null setup id here means any setup, not the
		// absent setup that deleteEntry matches.
		if(applicationId != null) {
			criteria.add(Restrictions.eq("application.id", applicationId));	
		}
		if(applicantPortalSetupId != null) {
			criteria.add(Restrictions.eq("applicantPortalSetup.id", applicantPortalSetupId));	
		}
		if(applicantPortalModuleId != null) {
			criteria.add(Restrictions.eq("applicantPortalModules.id", applicantPortalModuleId));	
		}
		criteria.setProjection(Projections.property("id"));
		// Only the id is projected; the result is null when nothing matches, and Hibernate throws
		// when several rows match, for example all arguments null over two stored rows.
		return (Long) criteria.uniqueResult();
	}

}
