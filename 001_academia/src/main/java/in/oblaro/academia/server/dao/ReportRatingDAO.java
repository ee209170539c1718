/*
 * Declares ReportRating data access keyed by Long, with one query that returns a list of all
 * ratings.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ReportRating;

import java.util.List;

public interface ReportRatingDAO extends GenericDAO<ReportRating, Long> {

	List<ReportRating> findAllReportRating();

}
