/*
 * Declares AlumniNewsAndFeedsMapping persistence keyed by Long, with one list lookup by
 * news-and-feeds id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AlumniNewsAndFeedsMapping;

import java.util.List;

public interface AlumniNewsAndFeedsMappingDAO extends GenericDAO<AlumniNewsAndFeedsMapping, Long> {

	List<AlumniNewsAndFeedsMapping> findAllRecordsFromAlumniNews(Long newsAndFeedsId);

}
