/*
 * Declares IdColumnAvailable lookups by one table name or by a list of table names, both returning
 * lists.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.IdColumnAvailable;

import java.util.List;

public interface IdColumnAvailableDAO extends GenericDAO<IdColumnAvailable, Long> {

    List<IdColumnAvailable> findByTableName(String tableName);
    
    List<IdColumnAvailable> findByTableNames(List<String> tableNames);
}
