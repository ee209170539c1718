/*
 * Implements the CategoryInfo lookups with Hibernate Criteria from GenericDAOImpl's getCriteria.
 * Each query joins the entry to its customFieldConfig through an alias so restrictions can reach
 * the field, its table config and its column mapping. Most queries skip rows flagged
 * whetherDeleted, but findByCategoriesInfoId, findByCategoriesInfo and
 * findByTableNameAndColumnMapping do not. The grid and count methods apply identical field and
 * deletion filters, so the count matches the rows the grid pages through.
 */
package in.oblaro.academia.server.customfield.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("categoryInfoDAO")
public class CategoryInfoDAOImpl extends GenericDAOImpl<CategoryInfo, Long>
        implements CategoryInfoDAO {

    /**
     * Binds the generic base to the CategoryInfo entity class.
     */
    public CategoryInfoDAOImpl() {
        super(CategoryInfo.class);
    }

    @Override
    public CategoryInfo findByCategoriesInfoId(Long categoriesInfoId) {
        Criteria criteria = getCriteria();
        // createAlias makes an inner join by default, so an entry without a field config is not
        // found even when its id matches.
        criteria.createAlias("customFieldConfig", "customFieldConfig");
        criteria.add(Restrictions.eq("id", categoriesInfoId));
        // uniqueResult gives null when no entry has this id.
        return (CategoryInfo) criteria.uniqueResult();
    }

    @Override
    public List<CategoryInfo> loadCategoryInfoGrid(Long customFieldConfigId, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria();
        criteria.createAlias("customFieldConfig", "customFieldConfig");
        criteria.add(Restrictions.eq("customFieldConfig.id", customFieldConfigId));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        // DAOUtil adds the paging settings from dataListCriteria after the filters, so each page
        // holds only undeleted entries of this field.
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }

    @Override
    public Long findTotalCategoryInfoCount(Long customFieldConfigId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("customFieldConfig", "customFieldConfig");
        criteria.add(Restrictions.eq("customFieldConfig.id", customFieldConfigId));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        // Setting the rowCount projection turns the same filtered criteria into a count query that
        // yields one Number, returned here as a Long.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return Long.valueOf(totalRecord.intValue());
    }

    @Override
    public List<CategoryInfo> findActiveCategoriesByField(Long customFieldConfigId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("customFieldConfig", "customFieldConfig");
        criteria.add(Restrictions.eq("customFieldConfig.id", customFieldConfigId));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        // Entries come back by ascending displayOrder; orders 3, 1, 2 are returned as 1, 2, 3.
        criteria.addOrder(Order.asc("displayOrder"));
        return executeCriteria(criteria);
    }

    @Override
    public List<CategoryInfo> findByCategoriesInfo(Set<Long> CategoriesInfo) {
        Criteria criteria = getCriteria();
        criteria.createAlias("customFieldConfig", "customFieldConfig");
        // No whetherDeleted filter applies, so deleted entries with a listed id are returned as
        // well.
        criteria.add(Restrictions.in("id", CategoriesInfo));
        return executeCriteria(criteria);
    }

    @Override
    public List<CategoryInfo> findActiveCategoriesByCustomTableConfigTableName(String tableName,String fieldDisplayName) {
        Criteria criteria = getCriteria();
        criteria.createAlias("customFieldConfig", "customFieldConfig");
        criteria.createAlias("customFieldConfig.customTableConfig", "customTableConfig");
        // This alias adds no filter, but as an inner join it drops entries whose field has no
        // column mapping.
        criteria.createAlias("customFieldConfig.columnMapping", "columnMapping");
        // Each filter is skipped when its argument is null; with both null the query returns every
        // undeleted entry whose field has a table config and a column mapping.
        if(tableName!=null) {
        	criteria.add(Restrictions.eq("customTableConfig.tableName", tableName));
        }
        if(fieldDisplayName != null) {
        	criteria.add(Restrictions.eq("customFieldConfig.displayName", fieldDisplayName));
        }
        criteria.add(Restrictions.eq("whetherDeleted", false));
        return executeCriteria(criteria);
    }

    @Override
    public List<CategoryInfo> findByTableNameAndColumnMapping(String tableName, Long columnMappingId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("customFieldConfig", "customFieldConfig");
        criteria.createAlias("customFieldConfig.customTableConfig", "customTableConfig");
        criteria.createAlias("customFieldConfig.columnMapping", "columnMapping");
        if (tableName != null) {
            criteria.add(Restrictions.eq("customTableConfig.tableName", tableName));
        }
        if (columnMappingId != null) {
            criteria.add(Restrictions.eq("columnMapping.id", columnMappingId));
        }
        // DISTINCT_ROOT_ENTITY removes repeated CategoryInfo roots in memory after the query runs.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }
    @Override
    public Map<Long, String> findByTableNameAndColumnName(String displayName, String tableName, String columnMappingName) {
        Criteria criteria = getCriteria();
        criteria.createAlias("customFieldConfig", "customFieldConfig");
        criteria.createAlias("customFieldConfig.customTableConfig", "customTableConfig");
        criteria.createAlias("customFieldConfig.columnMapping", "columnMapping");
        criteria.add(Restrictions.eq("customTableConfig.displayName", displayName));
        criteria.add(Restrictions.eq("customTableConfig.tableName", tableName));
        criteria.add(Restrictions.eq("columnMapping.columnName", columnMappingName));
        criteria.add(Restrictions.eq("whetherDeleted", false));

        // The map pairs entity properties with WSNameValue properties, id to id and
        // subCategoryName to value, so executeCriteria yields WSNameValue objects rather than
        // entities.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("subCategoryName", "value");
        ProjectionList proList = Projections.projectionList();
        // A group-by on id goes into the projection list that DAOUtil receives with the mapped
        // properties.
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

        Map<Long, String> categoryInfoMap = new HashMap<>();
        List<WSNameValue> list1 = executeCriteria(criteria);
        // Map.put keeps the last name for a repeated id: rows (7, "A") and (7, "B") leave 7 mapped
        // to "B". No matching rows give an empty map.
        list1.forEach(nameValue -> {String s = categoryInfoMap.put(nameValue.getId(), nameValue.getValue());});
        return categoryInfoMap;
    }
}
