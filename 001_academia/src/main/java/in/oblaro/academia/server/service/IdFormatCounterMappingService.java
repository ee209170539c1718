/*
 * Declares a lookup that returns the Long counter for a given prefix, id format id and row data
 * id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.IdFormatCounterMapping;

public interface IdFormatCounterMappingService extends GenericService<IdFormatCounterMapping> {
    Long getCounterByIdCounterPrefix(String prefix, Long idFormatId, Long idRowDataId);
}
