/*
 * Declares IncidentRating lookups, either filtered by IncidentCategory or all at once through
 * findAll.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.server.entity.IncidentRating;

import java.util.List;

public interface IncidentRatingDAO extends GenericDAO<IncidentRating, Long> {

    List<IncidentRating> findByCategory(IncidentCategory category);

    List<IncidentRating> findAll();
}
