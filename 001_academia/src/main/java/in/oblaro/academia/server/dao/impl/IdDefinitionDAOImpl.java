/*
 * Looks up ID-generation definitions and related search-configuration data with Hibernate
 * criteria, and runs native SQL against any configured table by name. Most lookups left-join
 * idEntitySetting to match a definition by table name, entity id or search config code, and some
 * fetch idFormats in the same query. Single-result methods use uniqueResult, so a filter that
 * matches more than one distinct definition throws instead of choosing one, and no match gives
 * null.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.IdFormatType;
import in.oblaro.academia.server.dao.IdDefinitionDAO;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.cb.common.wsentity.WSSearchResultViewColumn;
import in.oblaro.cb.entity.SearchConfig;
import in.oblaro.cb.entity.SearchResultViewColumn;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.springframework.stereotype.Repository;

@Repository("idDefinitionDAO")
public class IdDefinitionDAOImpl extends GenericDAOImpl<IdDefinition, Long> implements IdDefinitionDAO {

	public IdDefinitionDAOImpl() {
		super(IdDefinition.class);
	}

	/**
	 * Fetches idFormats in the same join; DISTINCT_ROOT_ENTITY folds the one-row-per-format result
	 * back into one definition so uniqueResult sees a single object.
	 */
	@Override
	public IdDefinition findByTableName(String tableName) {
		Criteria criteria = getCriteria();
		criteria.setFetchMode("idFormats", FetchMode.JOIN);
		criteria.createAlias("idEntitySetting", "idEntitySetting", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("idEntitySetting.tableName", tableName));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (IdDefinition) criteria.uniqueResult();
	}

	/**
	 * Same as findByTableName, but matched on the entity setting's id instead of its table name.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public IdDefinition findByEntityId(Long entityId) {
		Criteria criteria = getCriteria(IdDefinition.class);
		criteria.createAlias("idEntitySetting", "idEntitySetting", JoinType.LEFT_OUTER_JOIN);
		criteria.setFetchMode("idFormats", FetchMode.JOIN);
		criteria.add(Restrictions.eq("idEntitySetting.id", entityId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (IdDefinition) criteria.uniqueResult();
	}

	/**
	 * Reads only the result view id of the SearchConfig with this code, without loading the
	 * config; null when the code is unknown.
	 */
	@Override
	public Long getResultViewId(String configCode) {
		Criteria criteria = getCriteria(SearchConfig.class);
		criteria.add(Restrictions.eq("configCode", configCode));
		criteria.setProjection(Projections.property("searchResultView.id"));
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Returns the config's table id and the id of its IDENTITY-typed column under the keys
	 * "tableId" and "columnId". The dataType filter on the left-joined columns drops tables
	 * without such a column, so a config with none gives null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Long> getRootSearchConfigTableIdByConfigCode(String configCode) {
		Criteria criteria = getCriteria(SearchConfig.class);
		criteria.createAlias("searchConfigurationTable", "searchConfigurationTable", JoinType.INNER_JOIN);
		criteria.createAlias("searchConfigurationTable.searchTableBySearchTableId", "searchTableBySearchTableId",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("searchTableBySearchTableId.searchTableColumns", "searchTableColumns",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("configCode", configCode));
		criteria.add(Restrictions.eq("searchTableColumns.dataType", "IDENTITY"));
		criteria.setProjection(Projections.projectionList().add(Projections.property("searchConfigurationTable.id"),
				"tableId").add(Projections.property("searchTableColumns.id"), "columnId"));
		criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		return (Map<String, Long>) criteria.uniqueResult();
	}

	/**
	 * aliasToBean copies each alias into the same-named property of a new
	 * WSSearchResultViewColumn, so these three aliases must match that class's properties.
	 */
	@Override
	public List<WSSearchResultViewColumn> getResultVieColumn(Long id) {

		Criteria criteria = getCriteria(SearchResultViewColumn.class);
		criteria.setProjection(Projections.projectionList()
				.add(Projections.property("searchTableColumn.id").as("searchTableColumnId"))
				.add(Projections.property("searchConfigurationTable.id").as("searchConfigurationTableId"))
				.add(Projections.property("resultKey").as("resultKey")));
		criteria.add(Restrictions.eq("searchResultView.id", id));
		criteria.setResultTransformer(Transformers.aliasToBean(WSSearchResultViewColumn.class));
		return criteria.list();
	}

	/**
	 * Only the two values are bound as parameters; the table and column names are placed into the
	 * SQL text as given, so they must be real identifiers. Returns the number of rows changed, and
	 * a null session falls back to the current one.
	 */
	@Override
	public int updateUniqueId(Session session, String tableName, String idColumnName, Long id,
			String parameterColumnName, Object parameterValue) {
		String sql = "UPDATE " + tableName + " SET " + parameterColumnName + " = :new_value WHERE " + idColumnName
				+ " = :id";
		if (session == null)
			session = getCrntSession();
		SQLQuery query = session.createSQLQuery(sql);
		query.setLong("id", id);
		query.setParameter("new_value", parameterValue);

		return query.executeUpdate();

	}

	/**
	 * The table must have a column literally named id, which addScalar reads as Long; the list is
	 * empty when no row matches.
	 */
	@Override
	public List<Long> findRecordBycolumnNmameAndValue(String tableName, String idColumnName, String value) {
		String sql = "SELECT id from  " + tableName + " where " + idColumnName + " = :new_value";
		Session session = getCrntSession();
		SQLQuery query = session.createSQLQuery(sql);
		query.setParameter("new_value", value);
		query.addScalar("id", new LongType());
		return query.list();
	}
	
	/**
	 * Definitions whose ids are generated rather than entered manually, one entry per definition.
	 */
	@Override
	public List<IdDefinition> findIdConfiguredTables() {
		Criteria criteria = getCriteria(IdDefinition.class);
		criteria.createAlias("idEntitySetting", "idEntitySetting", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherManualId", false));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
	
	@Override
	public List<IdDefinition> findForAIM() {
		Criteria criteria = getCriteria(IdDefinition.class);
		criteria.createAlias("idEntitySetting", "idEntitySetting", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * For the table "campaign_new" (any case) the whetherManualId flag is returned instead of
	 * whetherEditable; the two conditions are exact opposites, so one projection is always set.
	 * Without a column name, several definitions for the table make uniqueResult throw.
	 */
	@Override
	public Boolean findwhetherEditable(String tableName, String columnName) {
		Criteria criteria = getCriteria(IdDefinition.class);
		criteria.createAlias("idEntitySetting", "idEntitySetting", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("idEntitySetting.tableName", tableName).ignoreCase());
		if (columnName != null && !columnName.equals("")) {
			criteria.add(Restrictions.eq("idColumn", columnName).ignoreCase());
		}
		Projection projection = null;
		if (!StringUtils.equalsIgnoreCase(tableName, "campaign_new")) {
			projection = Projections.property("whetherEditable");
		}
		if (StringUtils.equalsIgnoreCase(tableName, "campaign_new")) {
			projection = Projections.property("whetherManualId");
		}
		criteria.setProjection(projection);
		return (Boolean) criteria.uniqueResult();
	}

	@Override
	public IdDefinition findByConfigCode(String configCode) {
		Criteria criteria = getCriteria();
		criteria.setFetchMode("idFormats", FetchMode.JOIN);
		criteria.createAlias("idEntitySetting", "idEntitySetting", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("idEntitySetting.searchConfigCode", configCode));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (IdDefinition) criteria.uniqueResult();
	}

	/**
	 * Returns every matching id as a list, so several definitions for one table cause no error
	 * here.
	 */
	@Override
	public List<Long> findIdsByTableName(String tableName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("idEntitySetting", "idEntitySetting", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("idEntitySetting.tableName", tableName));
		Projection projection = Projections.property("id");
		criteria.setProjection(projection);
		return executeCriteria(criteria);
	}

	/**
	 * True when one DROOL-type definition exists for the table (case ignored), false when none;
	 * two or more make uniqueResult throw.
	 */
	@Override
	public Boolean findwhetherDrool(String tableName) {
		Criteria criteria = getCriteria(IdDefinition.class);
		criteria.add(Restrictions.eq("idFormatType", IdFormatType.DROOL));
		criteria.createAlias("idEntitySetting", "idEntitySetting", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("idEntitySetting.tableName", tableName).ignoreCase());

		IdDefinition idDef = (IdDefinition) criteria.uniqueResult();
		return idDef != null;
	}

	/**
	 * With a null or empty idColumn no filter is added, so the call only returns without error
	 * when at most one definition exists.
	 */
	@Override
	public Boolean findwhetherManualIdCheked(String idColumn) {
		Criteria criteria = getCriteria(IdDefinition.class);
		if (idColumn != null && !idColumn.equals("")) {
			criteria.add(Restrictions.eq("idColumn", idColumn).ignoreCase());
		}
		Projection projection = Projections.property("whetherManualId");
		criteria.setProjection(projection);
		return (Boolean) criteria.uniqueResult();
	}

	/**
	 * Generated-id definitions, further limited to the DYNAMIC format type.
	 */
	@Override
	public List<IdDefinition> findDynamicIdConfiguredTables() {
		Criteria criteria = getCriteria(IdDefinition.class);
		criteria.createAlias("idEntitySetting", "idEntitySetting", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherManualId", false));
		criteria.add(Restrictions.eq("idFormatType", IdFormatType.DYNAMIC));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * setMaxResults(1) caps the query at one row, so several definitions for the table yield the
	 * first row's id instead of an exception.
	 */
	@Override
	public Long findIdByTableName(String tableName) {
		Criteria criteria = getCriteria();
		criteria.setFetchMode("idFormats", FetchMode.JOIN);
		criteria.createAlias("idEntitySetting", "idEntitySetting", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("idEntitySetting.tableName", tableName));
		criteria.setProjection(Projections.property("id"));
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();
	}


}
