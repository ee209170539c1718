/*
 * Declares IdColumnAvailable lookups by one table name or by a list of table names, alongside the
 * GenericService operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.IdColumnAvailable;

import java.util.List;

public interface IdColumnAvailableService extends GenericService<IdColumnAvailable> {
    List<IdColumnAvailable> findByTableName(String tableName);

    List<IdColumnAvailable> findByTableNames(List<String> manualIDTypes);
}
