/*
 * Read-only listing service for the resource plans of a selection process stage, forwarding a
 * criteria-driven list and its count to the injected DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SelectionStageResourcePlanDAO;
import in.oblaro.academia.server.entity.SelectionStageResourcePlan;
import in.oblaro.academia.server.service.SelectionStageResourcePlanService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("selectionStageResourcePlanService")
public class SelectionStageResourcePlanServiceImpl extends GenericServiceImpl<SelectionStageResourcePlan> implements SelectionStageResourcePlanService {
	
	/**
	 * Filled by Spring after construction, using the selectionStageResourcePlanDAO bean name.
	 */
	@Autowired
	@Qualifier("selectionStageResourcePlanDAO")
	private SelectionStageResourcePlanDAO selectionStageResourcePlanDAO;

	SelectionStageResourcePlanServiceImpl() {
	}

	@Override
	public GenericDAO<SelectionStageResourcePlan, Long> getBaseDAO() {
		return this.selectionStageResourcePlanDAO;
	}

	
	/**
	 * Takes no search text; the DataListCriteria and stage ID go to the DAO unchanged, in a
	 * transaction that joins any open one.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED) 
	@Override
	public List<SelectionStageResourcePlan> findByCriteria(DataListCriteria dataListCriteria,
			Long selectionProcessStageID) {
		return selectionStageResourcePlanDAO.findByCriteria(dataListCriteria, selectionProcessStageID);
	}
	
	/**
	 * Counts by stage ID only, with no criteria, by calling the DAO's
	 * findTotalSelectionProcessStageCount.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED) 
	@Override
	public Long findTotalSelectionStageCount(Long selectionProcessStageID) {
		return selectionStageResourcePlanDAO.findTotalSelectionProcessStageCount(selectionProcessStageID);
	}
	
}
