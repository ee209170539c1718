/*
 * Reads custom-field setup for enquiry forms through Hibernate Criteria queries. One method loads
 * CustomFieldConfig rows for a named custom table. The other two read
 * CustomFieldConfigEnquiryFormSetup rows for one academy location and entity type, either as
 * entities or flattened into CustomFieldPortalSetupModel beans for the portal. Each method builds
 * its own Criteria, so the calls share no state and can run in any order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfig;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfigEnquiryFormSetup;
import in.oblaro.academia.server.dao.CustomFieldEnquiryFormSetupDao;
import in.oblaro.academia.server.model.CustomFieldPortalSetupModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository("customFieldEnquiryFormSetupDao")
public class CustomFieldEnquiryFormSetupDaoImpl extends GenericDAOImpl<CustomFieldConfigEnquiryFormSetup, Long>
		implements CustomFieldEnquiryFormSetupDao {

	public CustomFieldEnquiryFormSetupDaoImpl() {
		super(CustomFieldConfigEnquiryFormSetup.class);
	}

	@Override
	public List<CustomFieldConfig> loadCustomFieldConfigSetup(String tableName) {
		// Queries CustomFieldConfig rather than this DAO's own entity. The first two aliases use
		// the default inner join, so configs without a column mapping or table config are left
		// out. The left outer join keeps configs that have no standard master category.
		Criteria criteria = getCriteria(CustomFieldConfig.class);
		criteria.createAlias("columnMapping", "columnMapping");
		criteria.createAlias("customTableConfig", "customTableConfig");
		criteria.createAlias("standardMasterCategory", "standardMasterCategory", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("customTableConfig.tableName", tableName));

		// Collapses, in memory, any repeated root rows the joins produce, so each config appears
		// at most once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<CustomFieldPortalSetupModel> findAllCustomFieldByAcademyLocationAndEntityTypeForPortal(
			Long academyLocationId, String entityType) {

		Criteria criteria = getCriteria();
		// All joins here are left outer, so a setup row is still returned when its config, column
		// mapping or master category is absent. The projected fields for the missing parts then
		// have no value.
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("customFieldConfig", "customFieldConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("customFieldConfig.columnMapping", "columnMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("customFieldConfig.standardMasterCategory", "standardMasterCategory",
				JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("entityType", entityType));

		// Keys are property paths on the root or its aliases. Values name the
		// CustomFieldPortalSetupModel properties they fill.
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("columnMapping.columnName", "columnName");
		projections.put("customFieldConfig.displayName", "displayName");
		projections.put("columnMapping.customFieldDataType", "customFieldDataType");
		projections.put("columnMapping.customType", "customType");
		projections.put("customFieldConfig.displayOrder", "displayOrder");
		projections.put("standardMasterCategory.id", "standardMasterCategoryId");
		projections.put("standardMasterCategory.displayName", "standardMasterCategoryValue");
		projections.put("standardMasterCategory.displayColumnName", "standardMasterCategoryCode");

		projections.put("customFieldConfig.id", "customFieldConfigId");
		projections.put("whetherCustomField", "whetherCustomField");
		projections.put("isVisible", "isVisible");
		projections.put("isMandatory", "isMandatory");

		DAOUtil.transformResultListToBeanClass(criteria, projections, CustomFieldPortalSetupModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<CustomFieldConfigEnquiryFormSetup> findAllCustomFieldByAcademyLocationAndEntityType(
			Long academyLocationId, String entityType) {

		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("customFieldConfig", "customFieldConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("entityType", entityType));
		return criteria.list();
	}

}
