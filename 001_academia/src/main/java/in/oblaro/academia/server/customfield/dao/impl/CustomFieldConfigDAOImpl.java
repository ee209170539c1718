/*
 * Implements the CustomFieldConfig queries with Hibernate Criteria, plus one native SQL update.
 * Configs are filtered through their column mapping's custom type and data type and through their
 * table config id. The grid and count queries take the same table, type and standard-master
 * filters, so the count covers the grid's rows. getCourseCustomCategoryData projects rows into
 * maps and builds an id-to-name map of category entries for one fixed table and column, while
 * findCustomFieldConfigModel projects flat WSCustomFieldConfigModel beans.
 */
package in.oblaro.academia.server.customfield.dao.impl;

import in.oblaro.academia.common.enumeration.CustomFieldDataType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.WSCustomFieldConfigModel;
import in.oblaro.academia.server.customfield.dao.CustomFieldConfigDAO;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfig;
import in.oblaro.academia.server.customfields.cr.entity.CustomType;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

@Repository("customFieldConfigDAO")
public class CustomFieldConfigDAOImpl extends GenericDAOImpl<CustomFieldConfig, Long>
        implements CustomFieldConfigDAO {

    public CustomFieldConfigDAOImpl() {
        super(CustomFieldConfig.class);
    }

    @Override
    public List<CustomFieldConfig> findConfiguredColumns(CustomType customType, Long customTableConfigId,
    		CustomFieldDataType customFieldDataType) {
        Criteria criteria = getCriteria();
        criteria.createAlias("columnMapping", "columnMapping");
        criteria.add(Restrictions.eq("columnMapping.customFieldDataType", customFieldDataType));
        criteria.add(Restrictions.eq("columnMapping.customType", customType));
        // customTableConfig.id needs no alias because it is the association's foreign key, which
        // Hibernate reads from the field config's own row.
        criteria.add(Restrictions.eq("customTableConfig.id", customTableConfigId));
        // DISTINCT_ROOT_ENTITY drops repeated root entities in memory after the SQL runs.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    @Override
    public CustomFieldConfig findByCustomFieldConfigId(Long customFieldConfigId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("columnMapping", "columnMapping");
        criteria.createAlias("customTableConfig", "customTableConfig");
        // The standard master category is a left outer join, so fields without one are still
        // found. columnMapping and customTableConfig are inner joins, so a field missing either
        // yields null.
        criteria.createAlias("standardMasterCategory", "standardMasterCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", customFieldConfigId));
        return (CustomFieldConfig) criteria.uniqueResult();
    }

    @Override
    public List<CustomFieldConfig> loadCustomFieldConfigGrid(Long customTableConfigId, CustomType customType,
    		DataListCriteria dataListCriteria, Boolean whetherStandardMaster) {
        Criteria criteria = getCriteria();
        criteria.createAlias("columnMapping", "columnMapping");
        criteria.createAlias("customTableConfig", "customTableConfig");
        criteria.createAlias("standardMasterCategory", "standardMasterCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("columnMapping.customType", customType));
        criteria.add(Restrictions.eq("customTableConfig.id", customTableConfigId));
        criteria.add(Restrictions.eq("whetherStandardMaster", whetherStandardMaster));
        // Paging from dataListCriteria is set before the in-memory distinct step is attached.
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    @Override
    public Long findTotalCustomFieldConfigCount(Long customTableConfigId, CustomType customType, Boolean whetherStandardMaster) {
        Criteria criteria = getCriteria();
        criteria.createAlias("columnMapping", "columnMapping");
        // The left join to standardMasterCategory adds no filter; customTableConfig.id is read
        // from the foreign key without a join.
        criteria.createAlias("standardMasterCategory", "standardMasterCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("columnMapping.customType", customType));
        criteria.add(Restrictions.eq("customTableConfig.id", customTableConfigId));
        criteria.add(Restrictions.eq("whetherStandardMaster", whetherStandardMaster));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        // The rowCount projection replaces the entity select, so the query yields one Number,
        // returned as a Long.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return Long.valueOf(totalRecord.intValue());
    }

    @Override
    public void updateCustomTableColumnDetails(String sqlQuery) {
        // The statement text runs unchanged as native SQL on the current Hibernate session, and
        // the affected-row count from executeUpdate is discarded.
        SQLQuery sqlQueryObject = getCrntSession().createSQLQuery(sqlQuery);
        sqlQueryObject.executeUpdate();
    }

    @Override
    public Map<Long, String> getCourseCustomCategoryData() {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("columnMapping","columnMapping");
        criteria.createAlias("customTableConfig","customTableConfig");
        // The left outer join keeps a field config that has no entries; its row has a null id and
        // is dropped by the filter below.
        criteria.createAlias("categoryInfos", "categoryInfos", JoinType.LEFT_OUTER_JOIN);
        // The lookup is fixed to column cf11 of the courses table.
        criteria.add(Restrictions.eq("columnMapping.columnName", "cf11"));
        criteria.add(Restrictions.eq("customTableConfig.tableName", "courses"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("categoryInfos.subCategoryName","subCategoryName");
        projections.put("categoryInfos.id","id");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.createProjection(criteria, projections, proList);
        // With the projection DAOUtil sets up, each row comes back as a Map keyed by the aliases
        // id and subCategoryName.
        List<Map> returnList = executeCriteria(criteria);
        // Rows (5, "Math") and (null, null) yield {5="Math"}. toMap throws IllegalStateException
        // on a repeated id and NullPointerException on a null name.
        return returnList.stream().filter(map -> map.get("id") != null).collect(Collectors.toMap(map -> (Long)map.get("id"),
                map -> (String) map.get("subCategoryName")));
    }

    @Override
    public List<WSCustomFieldConfigModel> findCustomFieldConfigModel(Collection<Long> customFieldConfigIds) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("columnMapping", "columnMapping");
        // With a null or empty id collection no id filter is added, so every field config that has
        // a column mapping is returned.
        if (!CollectionUtils.isEmpty(customFieldConfigIds)) {
            criteria.add(Restrictions.in("id", customFieldConfigIds));
        }

        // Each entry maps an entity property path to a WSCustomFieldConfigModel property;
        // columnName and customType are read through the columnMapping alias.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("columnMapping.columnName", "columnName");
        projections.put("customFieldDataType", "customFieldDataType");
        projections.put("columnMapping.customType", "customType");
        projections.put("displayName", "displayName");
        projections.put("displayOrder", "displayOrder");
        projections.put("whetherCustomField", "whetherCustomField");
        projections.put("whetherMandatory", "whetherMandatory");
        projections.put("whetherStandardMaster", "whetherStandardMaster");
        // standardMasterCategory.id is the foreign key on the field config row, so it needs no
        // alias; it fills the StandardMasterCategoryId property.
        projections.put("standardMasterCategory.id", "StandardMasterCategoryId");

        // This DAOUtil overload takes the bean class before the projection list, and
        // executeCriteria then returns the populated beans.
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSCustomFieldConfigModel.class, Projections.projectionList());
        return executeCriteria(criteria);
    }
}
