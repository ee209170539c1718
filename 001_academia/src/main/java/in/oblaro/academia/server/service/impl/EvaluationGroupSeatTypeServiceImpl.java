/*
 * Read-only lookups of the seat types linked to an evaluation group, each passed straight to the
 * seat type DAO inside a read-only transaction. The base DAO it returns also serves the generic
 * create and update operations that GenericServiceImpl provides.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EvaluationGroupSeatTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EvaluationGroupSeatType;
import in.oblaro.academia.server.model.EvaluationGroupSeatTypeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationGroupSeatTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationGroupSeatTypeService")
public class EvaluationGroupSeatTypeServiceImpl extends GenericServiceImpl<EvaluationGroupSeatType> implements EvaluationGroupSeatTypeService {

	@Autowired
	@Qualifier(value = "evaluationGroupSeatTypeDAO")
	private EvaluationGroupSeatTypeDAO evaluationGroupSeatTypeDAO;
	
	EvaluationGroupSeatTypeServiceImpl() {
	}

	@Override
	public GenericDAO<EvaluationGroupSeatType, Long> getBaseDAO() {
		return evaluationGroupSeatTypeDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationGroupSeatTypeModel> findSeatTypeByEvaluationGroupId(Long evaluationGroupId) {
		return evaluationGroupSeatTypeDAO.findSeatTypeByEvaluationGroupId(evaluationGroupId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvaluationGroupSeatTypeByEvaluationGroupId(Long evaluationGroupId) {
		return evaluationGroupSeatTypeDAO.findAllEvaluationGroupSeatTypeByEvaluationGroupId(evaluationGroupId);

	}

	
}
