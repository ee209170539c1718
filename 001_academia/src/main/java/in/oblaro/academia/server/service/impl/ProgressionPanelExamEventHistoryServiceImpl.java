/*
 * Provides generic service operations for progression panel exam event main history records by
 * binding the inherited GenericServiceImpl to the DAO qualified as
 * progressionPanelExamEventHistoryDao; it declares no methods beyond that binding.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgressionPanelExamEventHistoryDao;
import in.oblaro.academia.server.entity.ProgressionPanelExamEventMainHistory;
import in.oblaro.academia.server.service.ProgressionPanelExamEventHistoryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("progressionPanelExamEventHistoryService")
public class ProgressionPanelExamEventHistoryServiceImpl
		extends GenericServiceImpl<ProgressionPanelExamEventMainHistory>
		implements ProgressionPanelExamEventHistoryService {

	@Autowired
	@Qualifier("progressionPanelExamEventHistoryDao")
	private ProgressionPanelExamEventHistoryDao progressionPanelExamEventHistoryDao;

	/**
	 * Supplies the injected DAO to the base class, so every inherited operation reads and writes
	 * through it.
	 */
	@Override
	public GenericDAO<ProgressionPanelExamEventMainHistory, Long> getBaseDAO() {
		return progressionPanelExamEventHistoryDao;
	}

}
