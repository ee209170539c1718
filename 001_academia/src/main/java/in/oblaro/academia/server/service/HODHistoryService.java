package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.HODHistory;

import java.util.List;

public interface HODHistoryService extends GenericService<HODHistory> {

	List<HODHistory> findAll(String type, DataListCriteria  criteria, Long id);

	/**
	 * The count takes the types string and id used by findAll, but not the criteria.
	 */
	Long findAllCount(String types, Long id);

}
