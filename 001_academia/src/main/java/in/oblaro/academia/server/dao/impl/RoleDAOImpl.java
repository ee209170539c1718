/*
 * Queries roles for listing, lookup, privilege checks and projections into lightweight models.
 * Most methods build a Hibernate Criteria on Role, join associations through aliases and add
 * restrictions. They then either return entities or project chosen properties into NameValueModel
 * and similar beans through DAOUtil, while one method uses native SQL instead. Deleted roles are
 * excluded only where a method filters on whetherDeleted, so lookups by id or name also see
 * deleted roles. The injected helper is consulted only by findAllActiveRole.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.aim.AIMRoleModel;
import in.oblaro.academia.common.wsentity.aim.RoleModelForBulkAccessRight;
import in.oblaro.academia.server.dao.RoleDAO;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeaturePrivilegeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.BooleanType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * The Class RoleDAOImpl.
 */
@Repository("roleDAO")
public class RoleDAOImpl extends GenericIDGenDAOImpl<Role, Long> implements RoleDAO {
	
	/**
	 * Supplies the current user id from the security context; read only in findAllActiveRole.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

    /**
     * Instantiates a new role DAO impl.
     */
    public RoleDAOImpl() {
        super(Role.class);
    }

    /**
     * Counts non-deleted roles whose name or serial number contains searchText,
     * case-insensitively; a null searchText counts every non-deleted role. Unlike findRoles, an
     * empty string is still applied as a pattern, and "%%" matches every non-null value.
     */
    @Override
    public Long findTotalRolesCount(String searchText) {
        Criteria criteria = getCriteria(Role.class);

        if (searchText != null) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("roleName", "%" + searchText + "%"));
            disjunction.add(Restrictions.ilike("serialNumber", "%" + searchText + "%"));
            criteria.add(disjunction);
        }
        criteria.add(Restrictions.eq("whetherDeleted", false));
        // The row-count projection comes back as a Number, narrowed to int and boxed as Long; for
        // example, 42 matching rows yields 42L.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return Long.valueOf(totalRecord);
    }

    /**
     * Case-insensitive exact match on roleName, so "admin" finds "ADMIN"; returns null when
     * nothing matches, and deleted roles are not filtered out.
     */
    @Override
    public Role findByRoleName(String roleName) {
        Criteria criteria = getCriteria(Role.class);
        criteria.createAlias("rolePortals", "rolePortals", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("rolePortals.portal", "portal", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("roleName", roleName).ignoreCase());
        // Joining rolePortals repeats the role row once per portal; the distinct-root transformer
        // folds those rows back into one Role before uniqueResult reads it.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        
        return (Role) criteria.uniqueResult();
    }

    /**
     * Lists non-deleted roles, optionally narrowed to one id and to a name or serial number
     * containing searchText; null or blank text adds no text filter.
     */
    @Override
    public List<Role> findRoles(String searchText, DataListCriteria dataListCriteria, Long roleId) {
        Criteria criteria = getCriteria(Role.class);
        if (roleId != null) {
            criteria.add(Restrictions.eq("id", roleId));
        }
        if (searchText != null && StringUtils.isNotBlank(searchText)) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("roleName", "%" + searchText + "%"));
            disjunction.add(Restrictions.ilike("serialNumber", "%" + searchText + "%"));
            criteria.add(disjunction);
        }
        criteria.add(Restrictions.eq("whetherDeleted", false));
        if (dataListCriteria != null) {
            // Paging and sorting come from dataListCriteria through DAOUtil; with null criteria
            // the whole filtered list is returned.
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return criteria.list();
    }

    /**
     * Loads one role by id with its portals, multi-factor setting and privileges joined, folding
     * the repeated rows into one Role; deleted roles are not filtered out.
     */
    @Override
    public Role findById(Long id) {
        Criteria criteria = getCriteria(Role.class);
        criteria.createAlias("rolePortals", "rolePortals", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("multiFactorAuthentication", "multiFactorAuthentication", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("rolePortals.portal", "portal", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("rolePrivileges", "rolePrivileges", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (Role) criteria.uniqueResult();
    }

    /**
     * Non-deleted roles whose name contains roleName, ordered by name ascending; a null roleName
     * lists them all. This uses like rather than the ilike used by findRoles, so case handling
     * follows the database.
     */
    @Override
    public List<Role> findAllActive(String roleName) {
        Criteria criteria = getCriteria();
        if (roleName != null) {
            criteria.add(Restrictions.like("roleName", roleName, MatchMode.ANYWHERE));
        }
        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.addOrder(Order.asc("roleName"));
        return executeCriteria(criteria);
    }

    /**
     * Returns id/name pairs for the roles assigned to userId at any academy location, walking
     * role, location-role link, user-location and user.
     */
    @Override
    public List<NameValueModel> findAllRoleByUserId(Long userId) {
        Criteria criteria = getCriteria(Role.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        criteria.createAlias("userAcademyLocationRoleses", "userAcademyLocationRoleses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocationRoleses.userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation.user", "user", JoinType.LEFT_OUTER_JOIN);

        projections.put("id", "id");
        // roleName is copied into the model's value field.
        projections.put("roleName", "value");

        criteria.add(Restrictions.eq("user.id", userId));

        ProjectionList proList = Projections.projectionList();
        // Grouping on id folds a role held at several locations into one row: one role at two
        // locations yields one pair, not two.
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Returns id/description pairs for six fixed role names matched case-insensitively; here value
     * carries roleDesc rather than roleName, and deleted roles are not excluded.
     */
    @Override
    public List<NameValueModel> findAllExaminationRole() {
        Criteria criteria = getCriteria(Role.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("roleDesc", "value");
        Disjunction nameDisjunction = Restrictions.disjunction();
        nameDisjunction.add(Restrictions.eq("roleName", "INVIGILATOR").ignoreCase()).add(Restrictions.eq("roleName", "EXAMINER").ignoreCase())
                .add(Restrictions.eq("roleName", "REVIEWER").ignoreCase()).add(Restrictions.eq("roleName", "PAPER_SETTER").ignoreCase())
                .add(Restrictions.eq("roleName", "CENTER_SUPERVISOR").ignoreCase()).add(Restrictions.eq("roleName", "REVALUER").ignoreCase());
        criteria.add(nameDisjunction);

        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }
    
    /**
     * Builds an id-to-Role lookup for the given ids with privileges joined. Roles without
     * privileges still appear because the join is outer, and each role appears once because of the
     * distinct-root transformer. Ids with no matching role are simply absent from the map.
     */
    @Override
	public Map<Long, Role> findRolePrivileges(Collection<Long> roleIds) {
		Map<Long, Role> roleLookup = new HashMap<>();
		Role role;

		Criteria criteria = getCriteria(Role.class);
		criteria.createAlias("rolePrivileges", "rolePrivileges", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", roleIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		List<Role> roles = executeCriteria(criteria);
		for (Iterator<Role> iterator = roles.iterator(); iterator.hasNext();) {
			role = iterator.next();
			roleLookup.put(role.getId(), role);
		}
		roles = null;
		return roleLookup;
	}
    
    /**
     * Lists id/name pairs of roles that grant featurePrivilegeId. The inner joins drop roles that
     * lack such a privilege row, and rows with granted false are excluded. Pagination applies only
     * when dataListCriteria is given.
     */
    @Override
	public List<NameValueModel> findAllRoleFeaturePrivilegeId(Long featurePrivilegeId,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Role.class);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.createAlias("rolePrivileges", "rolePrivileges", JoinType.INNER_JOIN);
		criteria.createAlias("rolePrivileges.featurePrivilege", "featurePrivilege", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("featurePrivilege.id", featurePrivilegeId));
		criteria.add(Restrictions.eq("rolePrivileges.granted",true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("roleName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}
    
    /**
     * A null or empty id list adds no restriction, so every role is returned, deleted ones
     * included.
     */
    @Override
    public List<Role> findRolesByIds(List<Long> roleIds) {
        Criteria criteria = getCriteria(Role.class);
        if(roleIds != null && !roleIds.isEmpty()) {
        	criteria.add(Restrictions.in("id", roleIds));
        }
        return criteria.list();
    }

	/**
	 * Exact match on both serial number and name, projecting just the id; returns null if none
	 * matches, and Hibernate throws if several rows match.
	 */
	@Override
	public Long findRoleIdBySerialAndRoleName(String serialNumber, String roleName) {
		Criteria criteria = getCriteria(Role.class);
		criteria.add(Restrictions.eq("serialNumber", serialNumber));
		criteria.add(Restrictions.eq("roleName", roleName));
		criteria.setProjection(Projections.property("id"));
		return (Long) criteria.uniqueResult();
	}

    /**
     * Works like findRolePrivileges, but the inner join to featurePrivilege and the not-null check
     * keep only roles having at least one privilege linked to a feature privilege; other ids are
     * absent from the map.
     */
    @Override
	public Map<Long, Role> findRoleFeaturePrivilege(Collection<Long> roleIds) {
		Map<Long, Role> roleLookup = new HashMap<>();
		
		Criteria criteria = getCriteria(Role.class);
		criteria.createAlias("rolePrivileges", "rolePrivileges", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("rolePrivileges.featurePrivilege", "featurePrivilege", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("id", roleIds));
		criteria.add(Restrictions.isNotNull("featurePrivilege.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		List<Role> roles = executeCriteria(criteria);
		roles.stream().forEach(roleItem -> {
	    	Role role = roleLookup.put(roleItem.getId(), roleItem);
	    });
		return roleLookup;
	}
	
	/**
	 * Reads granted privileges for roleIds with native SQL, one row per role-privilege pair
	 * carrying the role id, grant flag, privilege id and feature code. Results are grouped in a
	 * MultiValueMap keyed by role id. The two passed-in collections are filled as side outputs, so
	 * both must be non-null and mutable.
	 */
	@Override
	public MultiMap findRoleFeaturePrivilegeByModel(Collection<Long> roleIds, Set<Long> featurePrivilegeIds, MultiMap accessibleFeaturePrivilegesids) {
		
		StringBuffer sqlQueryBuffer=new StringBuffer("SELECT  this_.id AS roleId,");
		sqlQueryBuffer.append(" rp.granted AS isGranted , fp.id AS id,");
		sqlQueryBuffer.append(" f.code AS code");
		sqlQueryBuffer.append(" FROM  roles this_ left outer join role_privileges As rp on rp.roleId=");
		sqlQueryBuffer.append("this_.id inner join feature_privilege fp on fp.id=rp.featurePrivilegeId inner join feature f on f.id=fp.featureId");
		// The WHERE test on rp.granted drops rows where the outer join found no privilege, so
		// roles without granted privileges yield no rows.
		sqlQueryBuffer.append(" WHERE this_.id in(:roleId) and rp.granted = true");
		
		 Session session = getCrntSession();
		
		 SQLQuery sqlQuery = session.createSQLQuery(sqlQueryBuffer.toString());
		 sqlQuery.setParameterList("roleId", roleIds);
		
		 // aliasToBean matches each SQL alias to a FeaturePrivilegeModel property, while the
		 // addScalar types fix how each column is read.
		 List<FeaturePrivilegeModel> featureModel=sqlQuery.addScalar("roleId", new LongType())
		        .addScalar("isGranted", new BooleanType())
		        .addScalar("code", new StringType())
		        .addScalar("id", new LongType())
		        .setResultTransformer(Transformers.aliasToBean(FeaturePrivilegeModel.class)).list();
		 
		// Example: role 5 granting privileges 10 and 11 gives 5 mapped to both models. It also
		// adds 10 and 11 to featurePrivilegeIds and appends 5 to 10 and 5 to 11 in
		// accessibleFeaturePrivilegesids, next to whatever that map already held.
		MultiMap multiMap=new MultiValueMap(); 
		for(FeaturePrivilegeModel role:featureModel) {
			multiMap.put(role.getRoleId(),role);
			featurePrivilegeIds.add(role.getId());
			accessibleFeaturePrivilegesids.put(role.getRoleId(), role.getId());

		}
		
		return multiMap;
	}

	@Override
	public List<Role> findAllActiveRole(String roleName) {
		Criteria criteria = getCriteria();
		if (roleName != null) {
			criteria.add(Restrictions.like("roleName", roleName, MatchMode.ANYWHERE));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// Only a security-context user id of exactly 1 sees locked roles; every other id gets the
		// isLocked false filter on top of the findAllActive rules.
		if(academiaHelper.getUserIdFromTheSecurityContext() != 1) {
			criteria.add(Restrictions.eq("isLocked",false));
		}
		criteria.addOrder(Order.asc("roleName"));
		return executeCriteria(criteria);
	}

	/**
	 * Id/name pairs of roles held by a user at an academy location. Each filter applies only when
	 * its argument is non-null, so with both null every role is listed once. For example, userId 7
	 * with loggedInAlId 3 returns only roles linked to user 7 at location 3, grouped on id.
	 */
	@Override
	public List<NameValueModel> findAllRoleByUserIdAndLoggedInALId(Long userId, Long loggedInAlId) {
		Criteria criteria = getCriteria(Role.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        criteria.createAlias("userAcademyLocationRoleses", "userAcademyLocationRoleses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocationRoleses.userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation.user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        projections.put("id", "id");
        projections.put("roleName", "value");

        if(userId != null) {
        	criteria.add(Restrictions.eq("user.id", userId));
        }
        
        if(loggedInAlId != null) {
        	criteria.add(Restrictions.eq("academyLocation.id", loggedInAlId));
        }
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
	}

	/**
	 * Projects every role, deleted ones included, into AIMRoleModel, with roleDesc filling
	 * roleDescription and serialNumber filling roleCode, grouped on id.
	 */
	@Override
	public List<AIMRoleModel> findAllRoleForAIM() {
		Criteria criteria = getCriteria(Role.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("id", "id");
        projections.put("roleName", "roleName");
        projections.put("roleDesc", "roleDescription");
        projections.put("serialNumber", "roleCode");
        
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AIMRoleModel.class);

        return executeCriteria(criteria);
	}

	/**
	 * A null id returns false without querying. Otherwise it returns true when a role row with
	 * that id exists, whether or not it is flagged deleted.
	 */
	@Override
	public Boolean checkRoleIsAvailble(Long id) {
		Criteria criteria = getCriteria();
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
			criteria.setProjection(Projections.rowCount());
			Long count = (Long) criteria.uniqueResult();
			return count != null && count > 0;
		}
		return false;
	}

	/**
	 * Id and name of every role, grouped on id; no deleted or locked filter is applied.
	 */
	@Override
	public List<RoleModelForBulkAccessRight> getAllRolesForBulkRoleAccessRight() {
		Criteria criteria = getCriteria(Role.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("roleName", "roleName");
		projections.put("id", "id");
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, RoleModelForBulkAccessRight.class);
		return executeCriteria(criteria);
	}
}
