/*
 * Reads custom field configuration for applicant portal setups, in the same shape as the employee
 * job variant. For one setup and module, it returns setup rows either as entities or as
 * CustomFieldPortalSetupModel projections. It also loads every CustomFieldConfig of a named custom
 * table. Each method builds its own Criteria and shares no state.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfig;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfigPortalSetup;
import in.oblaro.academia.server.dao.CustomFieldConfigSetupDao;
import in.oblaro.academia.server.model.CustomFieldPortalSetupModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("customFieldConfigSetupDao")
public class CustomFieldConfigSetupDaoImpl
		extends GenericDAOImpl<CustomFieldConfigPortalSetup, Long> 
		implements CustomFieldConfigSetupDao {

	public CustomFieldConfigSetupDaoImpl() {
		super(CustomFieldConfigPortalSetup.class);
	}

	@Override
	public List<CustomFieldConfigPortalSetup> findAllCustomFieldBYSetupIdAndModuleId(Long setupId,
			Long moduleId) {
		Criteria criteria = getCriteria();
		// Only three associations are joined here. The left outer joins are narrowed by the setup
		// and module id restrictions, so rows missing either are not returned.
		criteria.createAlias("applicantPortalSetup", "applicantPortalSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPortalModules", "applicantPortalModules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("customFieldConfig", "customFieldConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicantPortalSetup.id", setupId));
		criteria.add(Restrictions.eq("applicantPortalModules.id", moduleId));
		return criteria.list();
	}

	@Override
	public List<CustomFieldConfig> loadCustomFieldConfigSetup(String tableName) {
		Criteria criteria = getCriteria(CustomFieldConfig.class);
		// Inner joins on columnMapping and customTableConfig exclude configs lacking either. The
		// left outer category join keeps configs without a standard master category, and
		// DISTINCT_ROOT_ENTITY folds any repeated rows.
		criteria.createAlias("columnMapping", "columnMapping");
		criteria.createAlias("customTableConfig", "customTableConfig");
		criteria.createAlias("standardMasterCategory", "standardMasterCategory",	JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("customTableConfig.tableName", tableName));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
	
	@Override
	public List<CustomFieldPortalSetupModel> findAllCustomFieldBYSetupIdAndModuleIdForPortal(Long setupId, Long moduleId){		

		Criteria criteria = getCriteria();
		criteria.createAlias("applicantPortalSetup", "applicantPortalSetup" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPortalModules", "applicantPortalModules" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("customFieldConfig", "customFieldConfig" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("customFieldConfig.columnMapping", "columnMapping" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("customFieldConfig.standardMasterCategory", "standardMasterCategory" , JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicantPortalSetup.id", setupId));
		criteria.add(Restrictions.eq("applicantPortalModules.id", moduleId));
		// Each key is a path on the setup row or a joined alias, and each value is the property
		// name in CustomFieldPortalSetupModel. The columns match the employee job projection, plus
		// sequenceNo.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");		
		projections.put("columnMapping.columnName", "columnName");
		projections.put("customFieldConfig.displayName","displayName");		
		projections.put("columnMapping.customFieldDataType", "customFieldDataType");
		projections.put("columnMapping.customType", "customType");
		projections.put("customFieldConfig.displayOrder", "displayOrder");
		// These read null when the config has no standard master category, since that join is left
		// outer.
		projections.put("standardMasterCategory.id", "standardMasterCategoryId");
		projections.put("standardMasterCategory.displayName", "standardMasterCategoryValue");
		projections.put("standardMasterCategory.displayColumnName", "standardMasterCategoryCode");
		projections.put("customFieldConfig.id", "customFieldConfigId");
		projections.put("whetherCustomField", "whetherCustomField");
		projections.put("isVisible", "isVisible");
		projections.put("isMandatory", "isMandatory");
		// sequenceNo comes from the setup row itself. No ordering is applied on it or on
		// displayOrder, so rows come back in database order.
		projections.put("sequenceNo", "sequenceNo");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections,
				CustomFieldPortalSetupModel.class);
		return executeCriteria(criteria);
	}

}
