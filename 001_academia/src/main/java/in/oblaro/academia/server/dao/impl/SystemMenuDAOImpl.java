/*
 * Reads portal menus stored as a self-referencing tree: each SystemMenu can point to another
 * through systemMenu and holds others in its systemMenus collection, and the menus whose
 * systemMenu is null are the top-level ones. The flat lookups select the non-top-level menus of a
 * portal, optionally narrowed to feature privileges. The tree lookups start from the top-level
 * menus and left-join two levels of systemMenus below them. The report lookup flattens that tree
 * into WSFeaturePrivilegeModel beans instead of returning entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSFeaturePrivilegeModel;
import in.oblaro.academia.server.dao.SystemMenuDAO;
import in.oblaro.academia.server.entity.SystemMenu;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("systemMenuDAO")
public class SystemMenuDAOImpl extends GenericDAOImpl<SystemMenu, Long> implements SystemMenuDAO {

	public SystemMenuDAOImpl() {
		super(SystemMenu.class);
	}

	/**
	 * Returns the menus of the portal that have a systemMenu reference and whose featurePrivilege
	 * id is in featurePrivilegeIds. Both joins along systemMenu are left outer, so a menu is not
	 * dropped for lacking the second link.
	 */
	@Override
	public List<SystemMenu> findByPortalAndFeaturePrivileges(Long portalId, Set<Long> featurePrivilegeIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("systemMenu", "childSystemMenu", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("childSystemMenu.systemMenu", "subChildSystemMenu", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("portal.id", portalId));
		criteria.add(Restrictions.in("featurePrivilege.id", featurePrivilegeIds));
		criteria.add(Restrictions.isNotNull("systemMenu"));
		return criteria.list();
	}

	/**
	 * uniqueResult returns null when no menu has this privilege and throws when more than one
	 * does, so a privilege may belong to at most one menu.
	 */
	@Override
	public SystemMenu findByfeaturePrivilegeId(Long featurePrivilegeId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("featurePrivilege", "featurePrivilege", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("featurePrivilege.id", featurePrivilegeId));
		return (SystemMenu) criteria.uniqueResult();
	}

	/**
	 * Same selection as findByPortalAndFeaturePrivileges, without the privilege filter.
	 */
	@Override
	public List<SystemMenu> findByPortalId(Long portalId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("systemMenu", "childSystemMenu", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("childSystemMenu.systemMenu", "subChildSystemMenu", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("portal.id", portalId));
		criteria.add(Restrictions.isNotNull("systemMenu"));
		return criteria.list();
	}

	/**
	 * Each joined child row repeats its root, and DISTINCT_ROOT_ENTITY folds them back: one root
	 * with 3 level-1 menus of 2 level-2 menus each gives 6 rows but one returned menu.
	 */
	@Override
	public List<SystemMenu> findMenuTreeByPortalId(Long portalId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("systemMenus", "level1Menu", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("level1Menu.systemMenus", "level2Menu", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("portal.id", portalId));
		criteria.add(Restrictions.isNull("systemMenu"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
	
	@Override
	public List<SystemMenu> findMenuTreeByPortalIdAndFeaturePrivilageId(Long portalId,List<Long> featurePrivilageId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("systemMenus", "level1Menu", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("level1Menu.systemMenus", "level2Menu", JoinType.LEFT_OUTER_JOIN);
		// For every portal except 6 the privilege filter applies to level-2 menus; for portal 6 it
		// applies to the top-level menu itself. A null or empty id list skips the filter and
		// returns all top-level menus of the portal.
		if(portalId!=6L)
			criteria.createAlias("level2Menu.featurePrivilege", "featurePrivilege", JoinType.LEFT_OUTER_JOIN);
		else
			criteria.createAlias("featurePrivilege", "featurePrivilege", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("portal.id", portalId));
		criteria.add(Restrictions.isNull("systemMenu"));
		if(featurePrivilageId!=null && !featurePrivilageId.isEmpty())
			criteria.add(Restrictions.in("featurePrivilege.id", featurePrivilageId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * The root must have displayCode MENU_REPORTS, and a non-empty menuCode narrows to one level-1
	 * menu. The feature and privilege joins are inner, so rows whose level-2 menu has no feature
	 * privilege drop out. There is no distinct step, so each remaining joined row gives one bean.
	 */
	@Override
	public List<WSFeaturePrivilegeModel> findAllFeaturePrivilegesForReportModule(Long portalId, Long userId, String menuCode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("systemMenus", "level1Menu", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("level1Menu.systemMenus", "level2Menu", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("level2Menu.featurePrivilege", "featurePrivilege", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("featurePrivilege.feature", "feature");
		criteria.createAlias("featurePrivilege.privilege", "privilege");
		criteria.add(Restrictions.eq("portal.id", portalId));
		if(menuCode!=null && !menuCode.isEmpty())
			criteria.add(Restrictions.eq("level1Menu.displayCode", menuCode));
		criteria.add(Restrictions.eq("displayCode", "MENU_REPORTS"));
		// Each key is a property path through the aliases above, and each value is the alias it is
		// projected under for WSFeaturePrivilegeModel; for example, level2Menu.displayCode becomes
		// subMenuCode.
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feature.code", "featureCode");
		projections.put("feature.featureName", "featureName");
		projections.put("feature.id", "featureId");
		projections.put("privilege.code", "privilegeCode");
		projections.put("featurePrivilege.id", "id");
		projections.put("level2Menu.displayCode", "subMenuCode");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSFeaturePrivilegeModel.class);
		return executeCriteria(criteria);
	}

}
