/*
 * Hibernate data access that fetches the PortalSetupLastTXN row for an application, reached
 * through an inner join on its application.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PortalSetupLastTXNDAO;
import in.oblaro.academia.server.entity.PortalSetupLastTXN;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("portalSetupLastTXNDAO")
public class PortalSetupLastTXNDAOImpl extends GenericDAOImpl<PortalSetupLastTXN, Long> implements PortalSetupLastTXNDAO {

    public PortalSetupLastTXNDAOImpl() {
        super(PortalSetupLastTXN.class);
    }

    @Override
    public PortalSetupLastTXN findPortalSetupLastTXNByApplicantionId(Long applicationId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("application", "application", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("application.id", applicationId));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Limiting to one row keeps uniqueResult from throwing when an application has several
		// rows; which row comes back is not ordered, and null means none exist.
		return (PortalSetupLastTXN) criteria.setMaxResults(1).uniqueResult();
    }


}
