package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.HODHistory;

import java.util.List;

public interface HODHistoryDAO extends GenericDAO<HODHistory, Long> {

    List<HODHistory> findAll(String searchKey, DataListCriteria dataListCriteria, Long departmentId);

	/**
	 * Takes only the search key, not the department id or criteria that findAll uses.
	 */
	Long findAllCount(String searchKey);

}
