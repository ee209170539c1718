/*
 * Serves evaluation sub type lookups. Both query methods pass their arguments unchanged to
 * EvaluationSubTypeDAO inside read-only Spring transactions with REQUIRED propagation. The same
 * DAO is returned as the base DAO for the GenericServiceImpl contract.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EvaluationSubTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EvaluationSubType;
import in.oblaro.academia.server.service.EvaluationSubTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationSubTypeService")
public class EvaluationSubTypeServiceImpl extends GenericServiceImpl<EvaluationSubType> implements EvaluationSubTypeService {

	/**
	 * Chosen by the bean name "evaluationSubTypeDAO".
	 */
	@Autowired
	@Qualifier("evaluationSubTypeDAO")
	private EvaluationSubTypeDAO evaluationSubTypeDAO;
	
	EvaluationSubTypeServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<EvaluationSubType, Long> getBaseDAO() {
		return evaluationSubTypeDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationSubType> getEvaluationSubTypeList() {
		return evaluationSubTypeDAO.getEvaluationSubTypeList();
	}

	/**
	 * Forwards the level-one plan id and notSubTypeId unchanged; all filtering happens in the DAO
	 * query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationSubType> findAllEvaluationSubTypeForEPLOID(Long evaluationPlanLevelOneId, Long notSubTypeId) {
		return evaluationSubTypeDAO.findAllEvaluationSubTypeForEPLOID(evaluationPlanLevelOneId, notSubTypeId);
	}
	
}
