/*
 * Hibernate Criteria queries that read custom table configurations, usually together with their
 * custom field configurations and those fields' column mappings. Each query starts from
 * getCriteria() on the generic base. It reaches the field collection in one of two ways: through
 * aliases, which allow restrictions or projections on the joined fields, or through join fetch
 * modes, which load the collections eagerly in the same statement. Because joining a one-to-many
 * collection repeats the parent row once per child, most entity-returning queries apply
 * DISTINCT_ROOT_ENTITY so that each table configuration is returned only once.
 */
package in.oblaro.academia.server.customfield.dao.impl;

import in.oblaro.academia.common.model.WSCustomTableConfigModel;
import in.oblaro.academia.server.customfield.dao.CustomTableConfigDAO;
import in.oblaro.academia.server.customfields.cr.entity.CustomTableConfig;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Data Access Operations Implementation for {@link CustomTableConfig}
 *
 */
@Repository("customTableConfigDAO")
public class CustomTableConfigDAOImpl extends GenericDAOImpl<CustomTableConfig, Long> implements CustomTableConfigDAO {

	@Override
	public List<CustomTableConfig> findAllCustomTableConfigs(String displayName) {
		Criteria criteria = getCriteria();
		// Left outer joins keep table configurations that have no field configs, or fields without
		// a column mapping or master category, instead of dropping them.
		criteria.createAlias("customFieldConfigs", "customFieldConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("customFieldConfigs.columnMapping", "columnMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("customFieldConfigs.standardMasterCategory", "standardMasterCategory", JoinType.LEFT_OUTER_JOIN);
		// A null or empty display name adds no filter, so every table configuration is returned.
		if (displayName != null && !displayName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("displayName", displayName));
		}

		// The joins produce one row per field config, and this transformer collapses them in
		// memory. For example, a table with three fields comes back as three rows but as one
		// entity.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Hands the entity class to the generic base, which the inherited criteria and execute helpers
	 * build on.
	 */
	public CustomTableConfigDAOImpl() {
		super(CustomTableConfig.class);
	}

	@Override
	public List<CustomTableConfig> findAllCustomTableConfigsWithCustomFieldConfigs() {
		Criteria criteria = getCriteria();
		// Join fetching fills the customFieldConfigs collection and each field's column mapping in
		// the same query, so they can be read after the session closes.
		criteria.setFetchMode("customFieldConfigs", FetchMode.JOIN);
		criteria.setFetchMode("customFieldConfigs.columnMapping", FetchMode.JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public CustomTableConfig findCustomTableConfigWithCustomFieldConfigs(Long customTableConfigId) {
		Criteria criteria = getCriteria();

		criteria.setFetchMode("customFieldConfigs", FetchMode.JOIN);
		criteria.setFetchMode("customFieldConfigs.columnMapping", FetchMode.JOIN);
		criteria.add(Restrictions.eq("id", customTableConfigId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Returns null when no configuration has the id. The distinct transformer runs before the
		// uniqueness check, so several joined rows for one table still yield a single entity.
		return (CustomTableConfig) criteria.uniqueResult();

	}

	@Override
	public CustomTableConfig findCustomTableConfigsWithCustomFieldConfigsByEntityTableName(String entityTableName, String displayName) {

		// applicant addresses share the custom table config of the address table
		if ("applicant_address".equals(entityTableName)) {
			entityTableName = "address";
		}

		Criteria criteria = getCriteria();
		criteria.setFetchMode("customFieldConfigs", FetchMode.JOIN);
		criteria.setFetchMode("customFieldConfigs.columnMapping", FetchMode.JOIN);
		criteria.add(Restrictions.eq("tableName", entityTableName));
		// Only null skips this filter. Any other value, blank included, is matched exactly, unlike
		// the empty check in findAllCustomTableConfigs.
		if (displayName != null) { criteria.add(Restrictions.eq("displayName", displayName)); }
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// When the display name is null and several configurations share the table name,
		// uniqueResult throws instead of picking one.
		return (CustomTableConfig) criteria.uniqueResult();

	}

	@Override
	public List<CustomTableConfig> findAllCustomTableConfigByDisplayName(String name) {

		Criteria criteria = getCriteria();

		if (name != null && !name.isEmpty()) {
			// Case-insensitive substring match: for example, "fee" matches "Student Fees". This
			// query makes no joins, so no distinct transformer is needed.
			criteria.add(Restrictions.like("displayName", "%" + name + "%").ignoreCase());
		}

		// Results are sorted by display name whether or not a filter was applied.
		criteria.addOrder(Order.asc("displayName"));

		return criteria.list();
	}

	@Override
	public List<CustomTableConfig> getCustomFieldForAngularPortal(String tableName, String displayName) {

		Criteria criteria = getCriteria();
		criteria.createAlias("customFieldConfigs", "customFieldConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("customFieldConfigs.columnMapping", "columnMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("customFieldConfigs.standardMasterCategory", "standardMasterCategory", JoinType.LEFT_OUTER_JOIN);

		// The database is queried only when both table name and display name are non-empty.
		// Otherwise an empty mutable list is returned.
		if (tableName != null && !tableName.equalsIgnoreCase("") && displayName != null && !displayName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("displayName", displayName));
			criteria.add(Restrictions.eq("tableName", tableName));
			// Because this restriction is on the joined field rows, a table configuration appears
			// only if at least one of its field configs has whetherCustomField true.
			criteria.add(Restrictions.eq("customFieldConfigs.whetherCustomField", Boolean.TRUE));
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			return criteria.list();
		}
		return new ArrayList<CustomTableConfig>();
	}

	@Override
	public List<WSCustomTableConfigModel> findAllCustomTableByDisplayName(String displayName) {
		Criteria criteria = getCriteria();
		// The alias exists so the field config id can be projected. The left join still yields a
		// row for a table with no fields.
		criteria.createAlias("customFieldConfigs", "customFieldConfigs", JoinType.LEFT_OUTER_JOIN);

		if (StringUtils.isNotBlank(displayName)) {
			criteria.add(Restrictions.eq("displayName", displayName));
		}

		// Each map entry pairs an entity property path with the model property it fills. The
		// result is one model per table/field pair: a table with three fields gives three models
		// sharing id, displayName and tableName, and a table with no fields gives one model whose
		// customFieldConfigId is null.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("displayName", "displayName");
		projections.put("tableName", "tableName");
		projections.put("customFieldConfigs.id", "customFieldConfigId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCustomTableConfigModel.class, projectionList);
		return executeCriteria(criteria);
	}

}
