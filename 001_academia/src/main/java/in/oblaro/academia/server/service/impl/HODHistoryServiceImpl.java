/*
 * Service for HODHistory records. It offers a searchable, criteria-driven listing filtered by
 * department and a matching count, both handed to HODHistoryDAO in read-only transactions. It also
 * has the generic operations that GenericServiceImpl runs through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HODHistoryDAO;
import in.oblaro.academia.server.entity.HODHistory;
import in.oblaro.academia.server.service.HODHistoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hodHistoryService")
public class HODHistoryServiceImpl extends GenericServiceImpl<HODHistory> implements HODHistoryService {
	/**
	 * Package-private rather than private; injected by bean name hodHistoryDAO.
	 */
	@Autowired
	@Qualifier("hodHistoryDAO")
	HODHistoryDAO hodHistoryDAO;

	HODHistoryServiceImpl() {
	}

	/**
	 * searchText, dataListCriteria and deptId are handed on unchanged. For a total that matches
	 * the listed rows, call findAllCount with the same searchText and deptId.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HODHistory> findAll(String searchText, DataListCriteria dataListCriteria, Long deptId) {
		return hodHistoryDAO.findAll(searchText, dataListCriteria, deptId);
	}

	@Override
	public GenericDAO<HODHistory, Long> getBaseDAO() {
		return hodHistoryDAO;
	}

	/**
	 * Takes the search text and department id, with no list criteria. A total built from it
	 * carries the same deptId filter that findAll receives.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllCount(String searchText, Long deptId) {
		return hodHistoryDAO.findAllCount(searchText, deptId);
	}
}
