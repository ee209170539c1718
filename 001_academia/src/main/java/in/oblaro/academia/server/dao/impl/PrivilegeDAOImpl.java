/*
 * Finds the privileges linked to a feature through the featurePrivileges association.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PrivilegeDAO;
import in.oblaro.academia.server.entity.Privilege;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 *
 * DAO implementation of {@link PrivilegeDAO}
 *****/
@Repository("privilegeDAO")
public class PrivilegeDAOImpl extends GenericDAOImpl<Privilege, Long> implements PrivilegeDAO {
    public PrivilegeDAOImpl() {
        super(Privilege.class);
    }

    /**
     * The equality on feature.id drops privileges with no feature link, so the left joins act as
     * inner ones. Results are sorted by privilegeName, and a privilege linked to the feature
     * through two links appears twice, since no distinct step is applied. The list comes from
     * criteria.list() rather than executeCriteria.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Privilege> findByFeatureId(Long featureId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("featurePrivileges", "featurePrivileges", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("featurePrivileges.feature", "feature", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("feature.id", featureId));
        criteria.addOrder(Order.asc("privilegeName"));
        return criteria.list();
    }
}
