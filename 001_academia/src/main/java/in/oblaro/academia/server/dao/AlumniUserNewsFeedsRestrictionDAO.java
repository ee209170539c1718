/*
 * Declares AlumniUserNewsFeedsRestriction persistence keyed by Long, with one lookup returning
 * restriction rows for a news-and-feeds mapping id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AlumniUserNewsFeedsRestriction;

import java.util.List;

public interface AlumniUserNewsFeedsRestrictionDAO extends GenericDAO<AlumniUserNewsFeedsRestriction, Long> {

	List<AlumniUserNewsFeedsRestriction> findAllRecordsOfAlumniUserNewsAndFeedsByNewsMappingId(Long newsAndFeedsMappingId);

}
