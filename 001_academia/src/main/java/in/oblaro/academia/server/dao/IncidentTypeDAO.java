/*
 * Declares IncidentType lookups filtered by IncidentCategory, plus a dedicated findAllNegative
 * that takes no argument.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.server.entity.IncidentType;

import java.util.List;

public interface IncidentTypeDAO extends GenericDAO<IncidentType, Long> {

    List<IncidentType> findByCategory(IncidentCategory category);

    List<IncidentType> findAllNegative();

}
