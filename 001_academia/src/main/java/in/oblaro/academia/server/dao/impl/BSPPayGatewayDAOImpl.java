/*
 * Looks up the BSPPayGateway set for an academy location, optionally narrowed by currency code.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.BSPPayGatewayDAO;
import in.oblaro.academia.server.entity.BSPPayGateway;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("bspPayGatewayDAOImpl")
public class BSPPayGatewayDAOImpl extends GenericDAOImpl<BSPPayGateway, Long> implements BSPPayGatewayDAO {

    public BSPPayGatewayDAOImpl() {
        super(BSPPayGateway.class);
    }

    @Override
    public BSPPayGateway findByAcademyLocationId(Long academyLocationId, String currencyCode) {
        Criteria criteria = getCriteria(BSPPayGateway.class);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        // Each filter applies only when its value is given, so with both absent any gateway row
        // can match.
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        if (currencyCode != null && !currencyCode.isEmpty()) {
            // ilike ignores case, and the code is the whole pattern, so a % or _ inside it acts as
            // a wildcard.
            criteria.add(Restrictions.ilike("currencyCode", currencyCode));
        }
        // Capping the result at one row lets uniqueResult return a single match instead of failing
        // when several rows match, and it returns null when none do.
        criteria.setMaxResults(1);

        return (BSPPayGateway) criteria.uniqueResult();
    }

}
