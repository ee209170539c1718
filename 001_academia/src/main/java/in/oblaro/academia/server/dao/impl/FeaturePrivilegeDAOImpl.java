/*
 * Reads feature-privilege rows through Hibernate Criteria queries, either as whole
 * FeaturePrivilege entities or as flat projected beans for the control panel and web-service
 * views. Most queries join the same chain by left outer join: the feature, the privilege, the
 * feature's system module, that module's parent module and the module's portal, so filters can
 * name columns through those aliases. Projection queries first fill a DAOUtil map that pairs each
 * property path with the alias it is exposed under. They then hand that map and the criteria to
 * DAOUtil, which shapes each row into the named bean class before the query runs.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.ControlPanelModel;
import in.oblaro.academia.common.wsentity.WSFeaturePrivilegeModel;
import in.oblaro.academia.server.dao.FeaturePrivilegeDAO;
import in.oblaro.academia.server.entity.FeaturePrivilege;
import in.oblaro.academia.server.model.FeaturePrivilegeModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * @category to access and maintain feature_privilege table
 *
 */

@Repository("featurePrivilegeDAO")
public class FeaturePrivilegeDAOImpl extends GenericDAOImpl<FeaturePrivilege, Long> implements FeaturePrivilegeDAO {

	/**
	 * Binds the generic base to the FeaturePrivilege entity.
	 */
	public FeaturePrivilegeDAOImpl(){
		super(FeaturePrivilege.class);
	}

	@Override
	public List<FeaturePrivilege> findFeaturePrivilegeByPortalId(Set<Long> portalId) {
		// No portal has no feature privilege (a role made without portals); an empty IN list is
		// not valid SQL, so no query is run.
		if (portalId.isEmpty()) {
			return new ArrayList<>();
		}
		// Each alias is named after its path, so restrictions can refer to joined columns; for
		// example, portal.id resolves through systemModule.portal.
		Criteria criteria = getCriteria(FeaturePrivilege.class);
		criteria.createAlias("feature", "feature", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("privilege", "privilege", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feature.systemModule", "systemModule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("systemModule.systemModule", "parentSystemModule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("systemModule.portal", "portal", JoinType.LEFT_OUTER_JOIN);
		// A row whose chain has no portal has a null portal.id and never matches IN, so the left
		// joins act like inner joins along the portal path. For example, a feature whose module
		// has no portal is joined but left out of the result.
		criteria.add(Restrictions.in("portal.id", portalId));
		return criteria.list();
	}

	@Override
	public List<FeaturePrivilege> findFeaturePrivilegeByPortalIdsAndFeaturePrivilegeIds(Set<Long> portalIds) {
		// An empty set returns a new empty list without querying, as in the portal lookup above.
		if (portalIds.isEmpty()) {
			return new ArrayList<>();
		}
		// Builds the same join chain and portal filter as findFeaturePrivilegeByPortalId, so both
		// return the same rows for the same set.
		Criteria criteria = getCriteria(FeaturePrivilege.class);
		criteria.createAlias("feature", "feature", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("privilege", "privilege", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feature.systemModule", "systemModule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("systemModule.systemModule", "parentSystemModule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("systemModule.portal", "portal", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("portal.id", portalIds));
		return criteria.list();
	}

	@Override
	public FeaturePrivilege findByFeatureAndPrivilegeName(String featureName, String privilegeName) {
		Criteria criteria = getCriteria(FeaturePrivilege.class);
		criteria.createAlias("feature", "feature", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("privilege", "privilege", JoinType.LEFT_OUTER_JOIN);
		// Both names are matched case-insensitively, so 'Fee' and 'FEE' find the same row.
		criteria.add(Restrictions.eq("feature.featureName", featureName).ignoreCase());
		criteria.add(Restrictions.eq("privilege.privilegeName", privilegeName).ignoreCase());
		// uniqueResult gives null when nothing matches and throws when the name pair matches more
		// than one row.
		return (FeaturePrivilege) criteria.uniqueResult();
	}

	@Override
	public List<FeaturePrivilege> findByIds(Set<Long> userLevelPrivileges) {
		Criteria criteria = getCriteria(FeaturePrivilege.class);
		criteria.createAlias("feature", "feature", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("privilege", "privilege", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feature.systemModule", "systemModule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("systemModule.systemModule", "parentSystemModule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("systemModule.portal", "portal", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", userLevelPrivileges));
		// DISTINCT_ROOT_ENTITY merges result rows that carry the same root entity, so each
		// matching privilege appears once in the list.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public FeaturePrivilege findByfeaturePrivilegeId(Long featurePrivilegeId) {
		// Only the feature and its module chain are joined here; the privilege and portal are not
		// aliased, so they cannot be filtered on in this query.
		Criteria criteria = getCriteria(FeaturePrivilege.class);
		criteria.createAlias("feature", "feature", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feature.systemModule", "systemModule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("systemModule.systemModule", "parentSystemModule", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", featurePrivilegeId));
		// The lookup is by primary key, so it yields the one matching row or null.
		return (FeaturePrivilege) criteria.uniqueResult();
	}

	@Override
	public List<FeaturePrivilegeModel> findAllForSysadminLogin() {
		Criteria criteria = getCriteria(FeaturePrivilege.class);
		criteria.createAlias("feature", "feature", JoinType.LEFT_OUTER_JOIN);
		// Projects each privilege's id and its feature's code into FeaturePrivilegeModel, with no
		// filter, so every feature privilege is read.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feature.code", "code");
		ProjectionList proList = Projections.projectionList();
		// Grouping by id gives one row per feature privilege even though the feature is joined.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeaturePrivilegeModel.class);
		return criteria.list();
	}

	@Override
	public List<ControlPanelModel> findFeaturePrivilegeByPortalIds(List<Long> portalIds) {
		Criteria criteria = getCriteria(FeaturePrivilege.class);
		criteria.createAlias("feature", "feature", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("privilege", "privilege", JoinType.LEFT_OUTER_JOIN);
		// Joining rolePrivileges can repeat a privilege once for each role link it has.
		criteria.createAlias("rolePrivileges", "rolePrivileges", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feature.systemModule", "systemModule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("systemModule.systemModule", "parentSystemModule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("systemModule.portal", "portal", JoinType.LEFT_OUTER_JOIN);
		// A null or empty list applies no portal filter, so the features of every portal are
		// returned.
		if (portalIds != null && !portalIds.isEmpty()){
			criteria.add(Restrictions.in("portal.id", portalIds));
		}
		// Sorting by portal name keeps each portal's features together in the result.
		criteria.addOrder(Order.asc("portal.portalName"));
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Each entry maps a joined column to the ControlPanelModel field of the same alias; for
		// example, parentSystemModule.moduleName fills moduleName and systemModule.moduleName
		// fills subModuleName.
		projections.put("portal.id", "portalId");
		projections.put("portal.portalName", "portalName");
		projections.put("parentSystemModule.id", "moduleId");
		projections.put("parentSystemModule.moduleName", "moduleName");
		projections.put("systemModule.id", "subModuleId");
		projections.put("systemModule.moduleName", "subModuleName");
		projections.put("feature.id", "featureId");
		projections.put("feature.featureName", "featureName");
		projectionList.add(Projections.groupProperty("feature.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ControlPanelModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ControlPanelModel> findFeaturePrivilegeByFeatureIds(List<Long> featureIds) {
		Criteria criteria = getCriteria(FeaturePrivilege.class);
		criteria.createAlias("feature", "feature", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("rolePrivileges", "rolePrivileges", JoinType.LEFT_OUTER_JOIN);
		// A null or empty list applies no feature filter, so privileges of every feature are read.
		if (featureIds != null && !featureIds.isEmpty()){
			criteria.add(Restrictions.in("feature.id", featureIds));
		}
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feature.id", "featureId");
		projections.put("feature.featureName", "featureName");
		projections.put("id", "featurePrivilegeId");
		// granted comes through a left join, so a privilege with no role link yields a null
		// granted value.
		projections.put("rolePrivileges.granted", "granted");
		// Grouping by the privilege id is handed to DAOUtil along with the mapped columns.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ControlPanelModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<WSFeaturePrivilegeModel> findAllFeaturePrivilegesByfeatureIds(List<Long> featureId) {
		Criteria criteria = getCriteria(FeaturePrivilege.class);
		// These aliases use the default inner join, so a privilege lacking a feature or privilege
		// row is left out, unlike the left joins in the other queries.
		criteria.createAlias("feature", "feature");
		criteria.createAlias("privilege", "privilege");
		// The VIEW exclusion is applied only together with the feature filter; a null or empty
		// list returns every privilege, VIEW included.
		if (featureId != null && !featureId.isEmpty()) {
			criteria.add(Restrictions.in("feature.id", featureId));
			// SQL <> also drops rows whose privilege code is null.
			criteria.add(Restrictions.ne("privilege.code", "VIEW"));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feature.code", "featureCode");
		projections.put("feature.featureName", "featureName");
		projections.put("feature.id", "featureId");
		projections.put("privilege.code", "privilegeCode");
		projections.put("id", "id");
		// This DAOUtil call takes no ProjectionList, so no grouping is added and each privilege
		// row maps to one bean.
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSFeaturePrivilegeModel.class);
		return executeCriteria(criteria);
	}
}
