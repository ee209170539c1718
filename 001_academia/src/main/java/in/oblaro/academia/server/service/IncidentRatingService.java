/*
 * Declares IncidentRating lookups for the ratings of one IncidentCategory and for all ratings,
 * alongside GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.server.entity.IncidentRating;

import java.util.List;

public interface IncidentRatingService extends GenericService<IncidentRating> {
    List<IncidentRating> findByCategory(IncidentCategory category);

    List<IncidentRating> findAll();
}
