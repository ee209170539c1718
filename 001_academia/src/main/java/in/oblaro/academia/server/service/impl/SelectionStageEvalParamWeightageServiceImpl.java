/*
 * Read-only service for the weightages of evaluation parameters within selection process stages.
 * Each method forwards to the injected SelectionStageEvalParamWeightageDAO in a Spring transaction
 * with Propagation.REQUIRED and returns the DAO's list, count or maximum unchanged.
 * findMaxMarksByStageEvalParamId takes an evaluation parameter key, while the other finders take a
 * selection process stage ID.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SelectionStageEvalParamWeightageDAO;
import in.oblaro.academia.server.entity.SelectionStageEvalParamWeightage;
import in.oblaro.academia.server.service.SelectionStageEvalParamWeightageService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("selectionStageEvalParamWeightageService")
public class SelectionStageEvalParamWeightageServiceImpl
		extends GenericServiceImpl<SelectionStageEvalParamWeightage>
		implements SelectionStageEvalParamWeightageService {

	@Autowired
	@Qualifier("selectionStageEvalParamWeightageDAO")
	private SelectionStageEvalParamWeightageDAO selectionStageEvalParamWeightageDAO;

	/**
	 * Spring constructs the bean here and sets the qualified DAO field afterwards.
	 */
	SelectionStageEvalParamWeightageServiceImpl() {

	}

	@Override
	public GenericDAO<SelectionStageEvalParamWeightage, Long> getBaseDAO() {
		return selectionStageEvalParamWeightageDAO;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<SelectionStageEvalParamWeightage> findByCriteria(String searchText,
			DataListCriteria dataListCriteria, Long selectionProcessStageId) {
		return this.selectionStageEvalParamWeightageDAO.findByCriteria(searchText, dataListCriteria,
				selectionProcessStageId);
	}

	/**
	 * Pairs with findByCriteria on the same search text and stage ID, but takes no
	 * DataListCriteria.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public Long findTotalSelectionStageEvalParamWeightageCount(String searchText, Long selectionProcessStageId) {
		return selectionStageEvalParamWeightageDAO.findTotalSelectionStageEvalParamWeightageCount(searchText,
				selectionProcessStageId);
	}

	/**
	 * Uses the same stage key as findByCriteria but takes no search text or DataListCriteria,
	 * listing whatever weightages the DAO returns for the stage.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<SelectionStageEvalParamWeightage> findbySelectionProcessStageId(Long selectionProcessStageId) {
		return this.selectionStageEvalParamWeightageDAO.findbySelectionProcessStageId(selectionProcessStageId);
	}

	/**
	 * Returns a boxed Float, so a caller that unboxes it to float gets a NullPointerException if
	 * the DAO yields null.
	 */
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	@Override
	public Float findMaxMarksByStageEvalParamId(Long selectionProcessStageEvaluationParam) {
		return selectionStageEvalParamWeightageDAO.findMaxMarksByStageEvalParamId(selectionProcessStageEvaluationParam);
	}

}
