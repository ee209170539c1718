package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.HODHistory;

import java.util.List;

public interface HODHistoryDAO extends GenericDAO<HODHistory, Long> {

    List<HODHistory> findAll(String searchKey, DataListCriteria dataListCriteria, Long departmentId);

	/**
	 * Takes the search key and department id that findAll uses, but not its criteria.
	 */
	Long findAllCount(String searchKey, Long departmentId);

}
