/*
 * Runs Hibernate Criteria queries over role privilege rows for permission checks: which grants a
 * role holds, narrowed by portal, module, feature or privilege, plus counts, existence checks and
 * bean projections. Most methods build a fresh Criteria from the inherited getCriteria and add
 * aliases that walk from featurePrivilege to feature, privilege, system module, parent module and
 * portal. They then filter and either list entities or project ids or beans. Nothing is stored
 * between calls, so the methods can be called in any order. Inner joins drop rows missing a link
 * in that chain, while outer joins keep them until a filter on the joined column removes them.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSFeaturePrivilegeModel;
import in.oblaro.academia.server.dao.RolePrivilegeDAO;
import in.oblaro.academia.server.entity.Feature;
import in.oblaro.academia.server.entity.RolePrivilege;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name rolePrivilegeDAO, with RolePrivilege as the entity type handed to
 * the generic base.
 */
@Repository("rolePrivilegeDAO")

public class RolePrivilegeDAOImpl extends GenericDAOImpl<RolePrivilege, Long> implements RolePrivilegeDAO {

	public RolePrivilegeDAOImpl() {
		super(RolePrivilege.class);
	}

	/**
	 * Returns ids of the role's privilege rows whose feature belongs to a module in one of the
	 * given portals. The joins are outer, but the IN filter on portal.id still drops any row whose
	 * chain has no portal. Projecting id makes the list hold Long values rather than entities.
	 */
	@Override
	public List<Long> findRolePrivilegeIdsByPortalIds(Long roleId, Set<Long> portalIds) {
		Criteria criteria = getCriteria(RolePrivilege.class);
		criteria.createAlias("featurePrivilege", "featurePrivilege", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("featurePrivilege.feature", "feature", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feature.systemModule", "systemModule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("systemModule.portal", "portal", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("role.id", roleId));
		criteria.add(Restrictions.in("portal.id", portalIds));

		criteria.setProjection(Projections.property("id"));

		return criteria.list();
	}

	/**
	 * Loads the role's privilege rows whose feature, privilege, module and portal all exist,
	 * because those joins are inner. The parent module join is outer, so features in top-level
	 * modules are still included.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<RolePrivilege> findRolePrivilegesByRoleId(Long roleId) {
		
		Criteria criteria = getCriteria(RolePrivilege.class);
		criteria.createAlias("featurePrivilege", "featurePrivilege", JoinType.INNER_JOIN);
		criteria.createAlias("featurePrivilege.feature", "feature", JoinType.INNER_JOIN);
		criteria.createAlias("featurePrivilege.privilege", "privilege", JoinType.INNER_JOIN);
		criteria.createAlias("feature.systemModule", "systemModule", JoinType.INNER_JOIN);
		criteria.createAlias("systemModule.systemModule", "parentSystemModule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("systemModule.portal", "portal", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("role.id", roleId));

	    // DISTINCT_ROOT_ENTITY removes repeated RolePrivilege objects from the list in memory
	    // after the SQL has run.
	    criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);    
	    
		return criteria.list();
	}

	/**
	 * Returns privilege rows for any of the given roles, limited to features whose module has a
	 * parent module.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<RolePrivilege> findRolePrivilegesByRoleIds(List<Long> roleIds) {
		
		Criteria criteria = getCriteria(RolePrivilege.class);
		criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("featurePrivilege", "featurePrivilege", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("featurePrivilege.feature", "feature", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("featurePrivilege.privilege", "privilege", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feature.systemModule", "systemModule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("systemModule.systemModule", "parentSystemModule", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("role.id", roleIds));
		
		// The not-null check on the outer-joined parent id makes that join act as a required
		// match, so features attached directly to a top-level module are left out.
		criteria.add(Restrictions.isNotNull("parentSystemModule.id"));
	    
		return criteria.list();
	}

	/**
	 * Finds granted privilege rows for features in submodules of the given parent module. The
	 * query reaches through the role to its user location assignments so results can be narrowed
	 * to one academy location. featureId applies only when it is above zero, privilegeIds only
	 * when the list is non-empty, and a null academyLocationId adds no location filter.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<RolePrivilege> findRolePrivilegesByModuleId(Long moduleId, Long featureId, List<Long> privilegeIds, Long academyLocationId)
	{		Criteria criteria = getCriteria(RolePrivilege.class);
			criteria.createAlias("featurePrivilege", "featurePrivilege", JoinType.INNER_JOIN);
			criteria.createAlias("featurePrivilege.feature", "feature", JoinType.INNER_JOIN);
			criteria.createAlias("featurePrivilege.privilege", "privilege", JoinType.INNER_JOIN);
			criteria.createAlias("feature.systemModule", "systemModule", JoinType.INNER_JOIN);
			criteria.createAlias("systemModule.systemModule", "parentSystemModule", JoinType.LEFT_OUTER_JOIN);			
			criteria.createAlias("systemModule.portal", "portal", JoinType.INNER_JOIN);
			
			criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("role.userAcademyLocationRoleses", "userAcademyLocationRoleses", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("userAcademyLocationRoleses.userPrivilegeOverrides", "userPrivilegeOverrides", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("userAcademyLocationRoleses.userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("userAcademyLocation.user", "user", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("userAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

			// A row passes when the user has no override, because the outer join then leaves
			// granted null, or when the override grants. An override whose granted is false
			// removes the row.
			criteria.add(Restrictions.or(Restrictions.isNull("userPrivilegeOverrides.granted"), Restrictions.eq("userPrivilegeOverrides.granted", Boolean.TRUE)));
			// Equality on the parent module id excludes features in top-level modules, whose
			// parent join yields null.
			criteria.add(Restrictions.eq("parentSystemModule.id", moduleId));
			// This is the RolePrivilege's own granted flag, separate from the override flag
			// checked above.
			criteria.add(Restrictions.eq("granted", true));
			
			if(academyLocationId != null)
				criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
			
			if(featureId != null && featureId > 0)
			criteria.add(Restrictions.eq("feature.id", featureId));
			
			if(privilegeIds != null && !privilegeIds.isEmpty())
			criteria.add(Restrictions.in("privilege.id", privilegeIds));

			return criteria.list();
	}
	
	/**
	 * Counts granted rows for one feature privilege by loading the matching rows and taking the
	 * list size. After the distinct transformer removes repeated roots, three matching granted
	 * rows give 3, and no matches give 0.
	 */
	@Override
	public Integer getRoleCount(Long featurePrivilegeId) {
		Criteria criteria = getCriteria(RolePrivilege.class);
		criteria.createAlias("featurePrivilege", "featurePrivilege", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("featurePrivilege.id", featurePrivilegeId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("granted", Boolean.TRUE));
		int count=0;
		count =criteria.list().size();
		
		return count;
	}

	@Override
	public Integer getUserCount(Long featurePrivilegeId) {
		// not implemented, always null
		return null;
	}

	/**
	 * Walks from staff through their academy location assignments and roles to the roles'
	 * privilege rows. It keeps staff who have any role with a row for this feature privilege,
	 * whether that row is granted or not. Every join is inner, so staff with no location, role or
	 * such row are absent.
	 */
	@Override
	public List<Staff> findAllStaffByFeaturePrivilegeId(Long featurePrivilegeId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.INNER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles", JoinType.INNER_JOIN);
		criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.INNER_JOIN);
		criteria.createAlias("role.rolePrivileges", "rolePrivileges", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("rolePrivileges.featurePrivilege.id", featurePrivilegeId));
		
		return executeCriteria(criteria);

	}
	
	@Override
	public Boolean checkPermission(Long featurePriviligeId)
	{
		// looks up the grant flag of the role with id 1
		Criteria criteria = getCriteria(RolePrivilege.class);
		criteria.add(Restrictions.eq("featurePrivilege.id", featurePriviligeId));
		criteria.add(Restrictions.eq("role.id", 1L));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("granted"));
		criteria.setProjection(projectionList);
		// The single projected column comes back as the Boolean itself. uniqueResult gives null
		// when no row matches and throws if more than one row does.
		return (Boolean)criteria.uniqueResult();
	}

	/**
	 * Lists the feature privilege ids found in one portal. A null roleId drops the role filter, so
	 * rows of every role are returned, and an id granted to several roles appears once per role.
	 */
	@Override
	public List<Long> findFeaturePrivilegeIdsForMobileApp(Long roleId, Long portalId) {
		Criteria criteria = getCriteria(RolePrivilege.class);
		criteria.createAlias("featurePrivilege", "featurePrivilege", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("featurePrivilege.feature", "feature", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feature.systemModule", "systemModule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("systemModule.portal", "portal", JoinType.LEFT_OUTER_JOIN);
		
		if (roleId != null){
			criteria.add(Restrictions.eq("role.id", roleId));
		}
		criteria.add(Restrictions.eq("portal.id", portalId));
		// A null granted flag counts as granted here, unlike the strict equality on true used by
		// the other grant filters in this class.
		criteria.add(Restrictions.or(Restrictions.isNull("granted"), Restrictions.eq("granted", true)));

		criteria.setProjection(Projections.property("featurePrivilege.id"));
		
		return criteria.list();
	}

	/**
	 * Queries Feature rather than RolePrivilege and returns feature ids. The portal filter applies
	 * only when the list is non-empty, so a null or empty list returns the ids of every feature.
	 */
	@Override
	public List<Long> findFeatureByPortalIds(List<Long> portalId, Long roleId) {
		Criteria criteria = getCriteria(Feature.class);
		criteria.createAlias("systemModule", "systemModule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("systemModule.portal", "portal", JoinType.LEFT_OUTER_JOIN);
		if(portalId != null && !portalId.isEmpty())
		{
			criteria.add(Restrictions.in("portal.id", portalId));
		}

		criteria.setProjection(Projections.property("id"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		List<Long> result = (List<Long>)criteria.list();

		return result;
	}
		
	
	/**
	 * Reports whether a row links the role to the feature privilege, with its feature and
	 * privilege also matching the given ids. Any null argument returns false without running a
	 * query.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Boolean checkIsrolePriviegeIsExist(Long roleId, Long featureId, Long featurePrivilegeId, Long privilegeId) {
		if(roleId != null && featureId != null && featurePrivilegeId != null && privilegeId != null ){
			boolean b = false;
			Criteria criteria = getCriteria(RolePrivilege.class);
			criteria.createAlias("featurePrivilege", "featurePrivilege", JoinType.INNER_JOIN);
			criteria.createAlias("featurePrivilege.feature", "feature", JoinType.INNER_JOIN);
			criteria.createAlias("featurePrivilege.privilege", "privilege", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("role.id", roleId));
			criteria.add(Restrictions.eq("feature.id", featureId));
			criteria.add(Restrictions.eq("featurePrivilege.id", featurePrivilegeId));
			criteria.add(Restrictions.eq("privilege.id", privilegeId));
			// Only the presence of a row matters, so one result is enough.
			criteria.setMaxResults(1);
			if( executeCriteria(criteria) != null && !executeCriteria(criteria).isEmpty())
			{
				b = true;
			}
			else{
				b = false;
			}
			return b;
		}
		else{
			return false;
		}
		
	}

	/**
	 * Fetches the row joining a role to a feature privilege. It returns null when either id is
	 * null or nothing matches.
	 */
	@Override
	public RolePrivilege getRolePrivilegeForBulkRoleAccessRight(Long roleId, Long featurePrivilegeId) {
		if (roleId != null && featurePrivilegeId != null) {
			Criteria criteria = getCriteria(RolePrivilege.class);
			criteria.createAlias("featurePrivilege", "featurePrivilege", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("featurePrivilege.id", featurePrivilegeId));
			criteria.add(Restrictions.eq("role.id", roleId));
			// With at most one row fetched, uniqueResult cannot throw on duplicates and returns
			// one of them, with no order deciding which.
			criteria.setMaxResults(1);
			
			return (RolePrivilege) criteria.uniqueResult();
		}
		
		return null;
	}

	/**
	 * Builds WSFeaturePrivilegeModel beans from granted privilege rows of the given roles whose
	 * feature code contains menuCode at any position. createAlias without a join type uses an
	 * inner join.
	 */
	@Override
	public List<WSFeaturePrivilegeModel> getFeatureByReportCode(String menuCode, List<Long> roleIds) {
		Criteria criteria = getCriteria(RolePrivilege.class);
		criteria.createAlias("featurePrivilege", "featurePrivilege");
		criteria.createAlias("featurePrivilege.feature", "feature");
		criteria.createAlias("featurePrivilege.privilege", "privilege");
		criteria.add(Restrictions.like("feature.code","%"+menuCode+"%"));
		criteria.add(Restrictions.eq("granted",true));
		criteria.add(Restrictions.in("role.id",roleIds));

		
		// Each entry pairs a property path with the bean field it fills. The group-by on
		// featurePrivilege.id is passed alongside, so rows for the same feature privilege from
		// several roles can fold into one.
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("feature.code", "featureCode");
		projections.put("feature.featureName", "featureName");
		projections.put("feature.id", "featureId");
		projections.put("privilege.code", "privilegeCode");
		projections.put("featurePrivilege.id", "id");
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("featurePrivilege.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSFeaturePrivilegeModel.class);
		return executeCriteria(criteria);

}

}
