/*
 * Looks up flag-role rows for one flag through Hibernate criteria from the base DAO, either as
 * whole FlagRoles entities or as bare ids.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FlagRolesDAO;
import in.oblaro.academia.server.entity.FlagRoles;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class FlagRolesDAOImpl extends GenericDAOImpl<FlagRoles, Long> implements FlagRolesDAO {

    public FlagRolesDAOImpl() {
        super(FlagRoles.class);
    }

    @Override
    public List<FlagRoles> findByFlagId(Long falgId) {
        Criteria criteria = getCriteria();
        // A null falgId adds no restriction, so every FlagRoles row comes back.
        if (falgId != null) {
            criteria.add(Restrictions.eq("flag.id", falgId));
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<Long> findAllFlagRolesIdsByFlagId(Long flagId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("flag", "flag");
        criteria.add(Restrictions.eq("flag.id", flagId))
                .setProjection(Projections.property("id"));
        return criteria.list();
    }
}
