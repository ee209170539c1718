/*
 * Declares one lookup: ColumnMapping rows of a given custom type and data type whose ids lie
 * outside a passed set, next to the GenericDAO operations.
 */
package in.oblaro.academia.server.customfield.dao;

import in.oblaro.academia.common.enumeration.CustomFieldDataType;
import in.oblaro.academia.server.customfields.cr.entity.ColumnMapping;
import in.oblaro.academia.server.customfields.cr.entity.CustomType;
import in.oblaro.academia.server.dao.GenericDAO;

import java.util.List;
import java.util.Set;

public interface ColumnMappingDAO extends GenericDAO<ColumnMapping, Long> {

    public List<ColumnMapping> findNonConfiguredColumns(Set<Long> configuredColumnIds, CustomType cType,
                                                        CustomFieldDataType dType);
}
