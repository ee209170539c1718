/*
 * Reads custom field configuration for employee job postings. Two methods select the setup rows
 * for one posting and module: one returns entities, the other projects them into
 * CustomFieldPortalSetupModel. A third method loads every CustomFieldConfig of a named custom
 * table. Each method builds its own Criteria with the joins it needs, so the calls need no set
 * order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfig;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfigEmployeeJobSetup;
import in.oblaro.academia.server.dao.CustomFieldConfigEmployeeJobSetupDAO;
import in.oblaro.academia.server.model.CustomFieldPortalSetupModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("customFieldConfigEmployeeJobSetupDao")
public class CustomFieldConfigEmployeeJobSetupDAOImpl
		extends GenericDAOImpl<CustomFieldConfigEmployeeJobSetup, Long>
		implements CustomFieldConfigEmployeeJobSetupDAO {

	public CustomFieldConfigEmployeeJobSetupDAOImpl() {
		super(CustomFieldConfigEmployeeJobSetup.class);
	}

	@Override
	public List<CustomFieldConfigEmployeeJobSetup> findAllCustomFieldBYSetupIdAndModuleId(Long setupId,	Long moduleId) {
		Criteria criteria = getCriteria();
		// The joins are left outer, but the two id restrictions below still drop rows that lack a
		// posting or a module. A config without a column mapping or a category is kept.
		criteria.createAlias("employeeJobPosting", "employeeJobPosting", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("employeeJobFormModule", "employeeJobFormModule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("customFieldConfig", "customFieldConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("customFieldConfig.standardMasterCategory", "standardMasterCategory" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("customFieldConfig.columnMapping", "columnMapping" , JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("employeeJobPosting.id", setupId));
		criteria.add(Restrictions.eq("employeeJobFormModule.id", moduleId));
		
		return criteria.list();
	}	
	
	@Override
	public List<CustomFieldConfig> loadCustomFieldConfigSetup(String tableName) {
		Criteria criteria = getCriteria(CustomFieldConfig.class);
		// columnMapping and customTableConfig are inner joins, so a config needs both to be
		// listed, while standardMasterCategory is optional. The table name must match exactly, and
		// DISTINCT_ROOT_ENTITY folds repeated rows.
		criteria.createAlias("columnMapping", "columnMapping");
		criteria.createAlias("customTableConfig", "customTableConfig");
		criteria.createAlias("standardMasterCategory", "standardMasterCategory",	JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("customTableConfig.tableName", tableName));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
	
	@Override
	public List<CustomFieldPortalSetupModel> findAllCustomFieldBYSetupIdAndModuleIdForEmployeeJob(Long setupId, Long moduleId){		

		Criteria criteria = getCriteria();
		criteria.createAlias("employeeJobPosting", "employeeJobPosting" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("employeeJobFormModule", "employeeJobFormModule" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("customFieldConfig", "customFieldConfig" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("customFieldConfig.columnMapping", "columnMapping" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("customFieldConfig.standardMasterCategory", "standardMasterCategory" , JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("employeeJobPosting.id", setupId));
		criteria.add(Restrictions.eq("employeeJobFormModule.id", moduleId));
		// Keys are paths through the aliases above, and values are the names each column takes in
		// CustomFieldPortalSetupModel.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");		
		projections.put("columnMapping.columnName", "columnName");
		projections.put("customFieldConfig.displayName","displayName");		
		projections.put("columnMapping.customFieldDataType", "customFieldDataType");
		projections.put("columnMapping.customType", "customType");
		projections.put("customFieldConfig.displayOrder", "displayOrder");
		// Because this join is left outer, these three columns come back null for a config with no
		// standard master category.
		projections.put("standardMasterCategory.id", "standardMasterCategoryId");
		projections.put("standardMasterCategory.displayName", "standardMasterCategoryValue");
		projections.put("standardMasterCategory.displayColumnName", "standardMasterCategoryCode");
		projections.put("customFieldConfig.id", "customFieldConfigId");
		// These unprefixed paths read the setup row itself rather than the config.
		projections.put("whetherCustomField", "whetherCustomField");
		projections.put("isVisible", "isVisible");
		projections.put("isMandatory", "isMandatory");
		
		// No ordering is added, so rows come back in database order even though displayOrder is
		// among the columns.
		DAOUtil.transformResultListToBeanClass(criteria, projections,
				CustomFieldPortalSetupModel.class);
		return executeCriteria(criteria);
	}}
