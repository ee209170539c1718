/*
 * Lists identity managers together with their academy location in one query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.IdentityManagerDAO;
import in.oblaro.academia.server.entity.IdentityManager;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "identityManagerDAO")
public class IdentityManagerDAOImpl extends GenericDAOImpl<IdentityManager, Long> implements IdentityManagerDAO {

    public IdentityManagerDAOImpl() {
        super(IdentityManager.class);
    }

    /**
     * The left join keeps managers that have no academy location. DISTINCT_ROOT_ENTITY then
     * collapses repeated root rows in memory, so each manager appears once in the list.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<IdentityManager> findAll() {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return this.executeCriteria(criteria);
    }
}
