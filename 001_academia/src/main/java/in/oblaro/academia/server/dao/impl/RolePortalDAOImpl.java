/*
 * Reads the links between roles and portals. It finds which roles a portal has and which portal
 * links a role has. It also checks whether a user's current role on a portal at an academy
 * location requires multi-factor authentication. Each method builds a Hibernate Criteria on
 * RolePortal and joins portal or role through aliases.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.security.model.AccessibleAcademyLocation;
import in.oblaro.academia.server.dao.RolePortalDAO;
import in.oblaro.academia.server.entity.RolePortal;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * The Class RolePortalDAOImpl.
 */
@Repository("rolePortalDAO")
public class RolePortalDAOImpl extends GenericDAOImpl<RolePortal, Long> implements RolePortalDAO {

    /**
     * Instantiates a new role portal DAO impl.
     */
    public RolePortalDAOImpl() {
        super(RolePortal.class);
    }

    /**
     * Ids of roles linked to portalId; the default inner joins leave out links missing a portal or
     * role.
     */
    @Override
    public List<Long> findRoleIdByPortal(Long portalId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("portal", "portal");
        criteria.createAlias("role", "role");
        criteria.add(Restrictions.eq("portal.id", portalId));
        criteria.setProjection(Projections.property("role.id"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return criteria.list();
    }

    /**
     * Links for roleId with the portal joined, filtering on the role key without a role join.
     */
    @Override
    public List<RolePortal> findPortalByRoleId(Long roleId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("portal", "portal");
        criteria.add(Restrictions.eq("role.id", roleId));

        return criteria.list();
    }

    /**
     * Counts this portal's role links whose role uses a multi-factor method other than "NONE" and
     * is assigned to userId at aal's academy location right now. Any count above zero yields true,
     * and aal must not be null.
     */
    @Override
    public Boolean whetherMultiFactorAuthenticationAvailable(AccessibleAcademyLocation aal, Long portalId, Long userId) {

        Boolean authenticationAvail = false;
        Criteria criteria = getCriteria();
        criteria.createAlias("portal", "portal");
        criteria.createAlias("role", "role");
        criteria.setProjection(Projections.property("role.id"));
        criteria.createAlias("role.userAcademyLocationRoleses", "userAcademyLocationRoles", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocationRoles.userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("role.multiFactorAuthentication", "multiFactorAuthentication", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.isNotNull("role.multiFactorAuthentication"));
        // The ne test also excludes roles whose multi-factor row is missing, since a null code
        // never satisfies the comparison in SQL.
        criteria.add(Restrictions.ne("multiFactorAuthentication.code", "NONE"));
        criteria.add(Restrictions.eq("userAcademyLocation.user.id", userId));
        criteria.add(Restrictions.eq("userAcademyLocation.academyLocation.id", aal.getAcademyLocationId()));
        criteria.add(Restrictions.eq("portal.id", portalId));
        // An assignment is current when it started on or before now and either ends on or after
        // now or has no end date; one starting yesterday with a null tillDate counts.
        criteria.add(Restrictions.le("userAcademyLocationRoles.fromDate", new Date()));
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.ge("userAcademyLocationRoles.tillDate", new Date()));
        disjunction.add(Restrictions.isNull("userAcademyLocationRoles.tillDate"));
        criteria.add(disjunction);
        // This row-count projection replaces the role.id projection set earlier, so uniqueResult
        // returns a count.
        criteria.setProjection(Projections.rowCount());
        Long rowCount = (Long) criteria.uniqueResult();
        if (rowCount > 0) {
            authenticationAvail = true;
        }
        return authenticationAvail;
    }
}
