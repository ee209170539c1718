/*
 * Declares AlumniNewsAndFeeds persistence keyed by Long. It provides a title duplicate check,
 * name-value lookups by code or title scoped to academy location ids, a bulk fetch by ids, and a
 * grid query with a count. Status is filtered through the AlumniNewsAndFeedsStatus enum, whereas
 * AlumniFundsDAO filters status as a String.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.AlumniNewsAndFeedsStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAlumniNewsAndFeeds;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AlumniNewsAndFeeds;

import java.util.Date;
import java.util.List;

public interface AlumniNewsAndFeedsDAO extends GenericDAO<AlumniNewsAndFeeds, Long> {

	Boolean findNewsTitleDuplicate(String newsTitle);
	List<WSNameValue> findNewsAndFeedCode(String newsCode, List<Long> academyLocationIds);
	List<WSNameValue> findNewsAndFeedTitle(String newsTitle, List<Long> academyLocationIds);
	List<AlumniNewsAndFeeds> findAllAlumniNewsAndFeedDetailsByIds(List<Long> newsAndFeedIds);
	List<WSAlumniNewsAndFeeds> findAllNewsAndFeedsGridData(DataListCriteria c, String newsTitle, String newsCode, AlumniNewsAndFeedsStatus status, Date fromDate, Date toDate, List<Long> academyLocationIds);
	/**
	 * Takes the grid query's filters without DataListCriteria.
	 */
	Long findAllNewsAndFeedsGridDataCount(String newsTitle, String newsCode, AlumniNewsAndFeedsStatus status, Date fromDate, Date toDate, List<Long> academyLocationIds);

}
