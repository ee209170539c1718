/*
 * Serves evaluation type lookups. Both query methods pass their arguments unchanged to
 * EvaluationTypeDAO inside read-only Spring transactions with REQUIRED propagation. The same DAO
 * is returned as the base DAO for the GenericServiceImpl contract.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EvaluationTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EvaluationType;
import in.oblaro.academia.server.service.EvaluationTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationTypeService")
public class EvaluationTypeServiceImpl extends GenericServiceImpl<EvaluationType> implements EvaluationTypeService {

	/**
	 * Chosen by the bean name "evaluationTypeDAO".
	 */
	@Autowired
	@Qualifier("evaluationTypeDAO")
	private EvaluationTypeDAO evaluationTypeDAO;
	
	EvaluationTypeServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<EvaluationType, Long> getBaseDAO() {
		return evaluationTypeDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationType> getEvaluationTypeList() {
		return evaluationTypeDAO.getEvaluationTypeList();
	}

	/**
	 * Forwards the plan id and notTypeId unchanged; all filtering happens in the DAO query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationType> findAllEvaluationTypeForEvalPlan(Long evaluationPlanId, Long notTypeId) {
		return evaluationTypeDAO.findAllEvaluationTypeForEvalPlan(evaluationPlanId, notTypeId);
	}
	
}
