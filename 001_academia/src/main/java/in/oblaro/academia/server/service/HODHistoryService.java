package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.HODHistory;

import java.util.List;

public interface HODHistoryService extends GenericService<HODHistory> {

	List<HODHistory> findAll(String type, DataListCriteria  criteria, Long id);

	/**
	 * The count takes only the types string, not the criteria or id used by findAll.
	 */
	Long findAllCount(String types);

}
