/*
 * Declares IncidentType lookups: the types for one IncidentCategory, and the negative ones without
 * taking a category.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.server.entity.IncidentType;

import java.util.List;

public interface IncidentTypeService extends GenericService<IncidentType> {
    List<IncidentType> findByCategory(IncidentCategory category);

    List<IncidentType> findAllNegative();
}
