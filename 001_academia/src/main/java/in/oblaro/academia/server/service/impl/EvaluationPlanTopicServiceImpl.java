/*
 * Serves evaluation-plan topics. The DAO reaches the GenericServiceImpl base through getBaseDAO
 * for generic operations, and the one custom lookup runs through the same DAO in a read-only
 * transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EvaluationPlanTopicDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EvaluationPlanTopic;
import in.oblaro.academia.server.service.EvaluationPlanTopicService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationPlanTopicService")
public class EvaluationPlanTopicServiceImpl extends GenericServiceImpl<EvaluationPlanTopic>
		implements EvaluationPlanTopicService {

	/**
	 * Injected by bean name and returned by getBaseDAO.
	 */
	@Autowired
	@Qualifier("evaluationPlanTopicDAO")
	private EvaluationPlanTopicDAO evaluationPlanTopicDAO;
	
	EvaluationPlanTopicServiceImpl() {
	}
	
	@Override
	public GenericDAO<EvaluationPlanTopic, Long> getBaseDAO() {
		return evaluationPlanTopicDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlanTopic> findEvaluationPlanTopicsByEvalSeqDetailId(Long evalSeqDetialId) {
		// Returns the DAO result unchanged; any filtering or ordering of topics for the sequence
		// detail id happens in the DAO query.
		return evaluationPlanTopicDAO.findEvaluationPlanTopicsByEvalSeqDetailId(evalSeqDetialId);
	}
	
}
