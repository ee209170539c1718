/*
 * Declares AlumniFunds persistence keyed by Long. It provides name-value lookups by fund title or
 * code, scoped to academy location ids, and a grid query with its count. It also adds a title
 * duplicate check and a bulk fetch by fund ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAlumniFunds;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AlumniFunds;

import java.util.Date;
import java.util.List;

public interface AlumniFundsDAO extends GenericDAO<AlumniFunds, Long> {

	List<WSNameValue> findFundTitle(String fundTitle, List<Long> academyLocationIds);
	List<WSNameValue> findFundCode(String fundCode, List<Long> academyLocationIds);
	List<WSAlumniFunds> findAllAlumniFundsGridData(DataListCriteria c, String fundTitle, String fundCode, String fundStatus, Date fromDate, Date toDate, List<Long> academyLocationIds);
	/**
	 * Takes the grid query's filters without DataListCriteria, so when a filter is added to one
	 * method, add it to the other as well.
	 */
	Long findAllAlumniFundsGridDataCount(String fundTitle, String fundCode, String fundStatus, Date fromDate, Date toDate, List<Long> academyLocationIds);
	Boolean findAlumniFundsTitleDuplicate(String fundTitle);
	List<AlumniFunds> findAllAlumniFundsDetailsByIds(List<Long> fundIds);

}
