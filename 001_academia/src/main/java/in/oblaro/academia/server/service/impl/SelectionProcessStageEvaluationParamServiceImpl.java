/*
 * Read-only lookup service for the evaluation parameters of a selection process stage. Each finder
 * forwards its ID to the injected DAO in a read-only Spring transaction and returns the DAO's
 * single result unchanged.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SelectionProcessStageEvaluationParamDAO;
import in.oblaro.academia.server.entity.SelectionProcessStageEvaluationParam;
import in.oblaro.academia.server.service.SelectionProcessStageEvaluationParamService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("selectionProcessStageEvaluationParamService")
public class SelectionProcessStageEvaluationParamServiceImpl
		extends GenericServiceImpl<SelectionProcessStageEvaluationParam>
		implements SelectionProcessStageEvaluationParamService {

	/**
	 * The qualifier picks the DAO bean by name, so renaming that bean breaks injection.
	 */
	@Autowired
	@Qualifier("selectionProcessStageEvaluationParamDAO")
	private SelectionProcessStageEvaluationParamDAO selectionProcessStageEvaluationParamDAO;

	/**
	 * Spring builds the bean through this package-private no-argument constructor; the DAO field
	 * is filled in only afterwards.
	 */
	SelectionProcessStageEvaluationParamServiceImpl() {

	}

	@Override
	public GenericDAO<SelectionProcessStageEvaluationParam, Long> getBaseDAO() {
		return selectionProcessStageEvaluationParamDAO;
	}

	/**
	 * This method and findBySelectionProcessStageId take the same stage ID but call two different
	 * DAO queries, so switching between them changes which query runs.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public SelectionProcessStageEvaluationParam findBySelectionProcessStage(Long selectionProcessStageId) {
		return selectionProcessStageEvaluationParamDAO.findBySelectionProcessStage(selectionProcessStageId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SelectionProcessStageEvaluationParam findBySelectionProcessStageId(Long selectionProcessStageId) {
		return this.selectionProcessStageEvaluationParamDAO.findBySelectionProcessStageId(selectionProcessStageId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public SelectionProcessStageEvaluationParam findByIdWithParam(Long id) {
		return selectionProcessStageEvaluationParamDAO.findByIdWithParam(id);

	}
}
