/*
 * Finds ColumnMapping rows of one custom type and data type, leaving out any whose id is in the
 * passed set, in a single Hibernate Criteria query.
 */
package in.oblaro.academia.server.customfield.dao.impl;

import in.oblaro.academia.common.enumeration.CustomFieldDataType;
import in.oblaro.academia.server.customfield.dao.ColumnMappingDAO;
import in.oblaro.academia.server.customfields.cr.entity.ColumnMapping;
import in.oblaro.academia.server.customfields.cr.entity.CustomType;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;

import java.util.List;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("columnMappingDAO")
public class ColumnMappingDAOImpl extends GenericDAOImpl<ColumnMapping, Long> implements ColumnMappingDAO {

    public ColumnMappingDAOImpl() {
        super(ColumnMapping.class);
    }

    @Override
    public List<ColumnMapping> findNonConfiguredColumns(Set<Long> configuredColumnIds, CustomType cType, CustomFieldDataType dType) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("customType", cType));
        criteria.add(Restrictions.eq("customFieldDataType", dType));
        // NOT IN is added only for a non-empty set, so an empty set returns every mapping of that
        // type pair. A null set throws NullPointerException at isEmpty.
        if (!configuredColumnIds.isEmpty()) {
            criteria.add(Restrictions.not(Restrictions.in("id", configuredColumnIds)));
        }
        return criteria.list();
    }
}
