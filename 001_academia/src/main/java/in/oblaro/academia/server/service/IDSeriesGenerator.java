/*
 * Declares two ways to produce an ID string: from a table name, or from an IdDefinition name
 * together with its IdDefinition.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.IdDefinition;

public interface IDSeriesGenerator {
    String generateId(String tableName, Long entityId, Object object);

    String generateId(String idDefinitionName, IdDefinition idDefinition, Long entityId, Object object);

}
