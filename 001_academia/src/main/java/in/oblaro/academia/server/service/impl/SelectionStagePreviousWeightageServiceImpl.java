/*
 * Read-only lookup of previous-stage weightages for a stage evaluation parameter, delegating to
 * the injected DAO in a Spring transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SelectionStagePreviousWeightageDAO;
import in.oblaro.academia.server.entity.SelectionStagePreviousWeightage;
import in.oblaro.academia.server.service.SelectionStagePreviousWeightageService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The bean name starts with a capital S, so lookups by name must match it exactly.
 */
@Service("SelectionStagePreviousWeightageService")
public class SelectionStagePreviousWeightageServiceImpl extends GenericServiceImpl<SelectionStagePreviousWeightage>
		implements SelectionStagePreviousWeightageService {

	/**
	 * Injected after construction, using the bean name in the qualifier.
	 */
	@Autowired
	@Qualifier("selectionStagePreviousWeightageDAO")
	private SelectionStagePreviousWeightageDAO selectionStagePreviousWeightageDAO;

	SelectionStagePreviousWeightageServiceImpl() {
	}

	@Override
	public GenericDAO<SelectionStagePreviousWeightage, Long> getBaseDAO() {
		return selectionStagePreviousWeightageDAO;
	}

	/**
	 * The evalParamId is handed to the DAO unchanged. The method runs read-only and joins any
	 * transaction the caller already has.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<SelectionStagePreviousWeightage> findBySelectionProcessStageEvalParamId(Long evalParamId) {
		return selectionStagePreviousWeightageDAO.findBySelectionProcessStageEvalParamId(evalParamId);
	}
}
