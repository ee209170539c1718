/*
 * Declares IDType lookups for all entries, an id by code, and an entry by name; the interface does
 * not extend GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.IDType;

import java.util.List;

public interface IDTypeService {
    List<IDType> findAll();

    Long findIDTypeByCode(String frequency);

    IDType findIDTypeByName(String report);
}
