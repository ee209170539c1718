/*
 * Service contract for column mappings. Beyond the generic operations, it only finds columns not
 * yet configured, filtered by id set, custom type and data type.
 */
package in.oblaro.academia.server.customfield.service;

import in.oblaro.academia.common.enumeration.CustomFieldDataType;
import in.oblaro.academia.server.customfields.cr.entity.ColumnMapping;
import in.oblaro.academia.server.customfields.cr.entity.CustomType;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;
import java.util.Set;

public interface ColumnMappingService extends GenericService<ColumnMapping> {
	
	List<ColumnMapping> findNonConfiguredColumns(final Set<Long> ids,final CustomType customType,final CustomFieldDataType type);
}
