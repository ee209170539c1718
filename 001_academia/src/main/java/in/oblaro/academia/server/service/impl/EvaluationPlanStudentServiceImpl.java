/*
 * Serves evaluation-plan student records. getBaseDAO gives the GenericServiceImpl base its DAO for
 * the generic operations. findEvaluationPlanStudents hands its id to the same DAO in a read-only
 * transaction that joins any transaction already open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EvaluationPlanStudentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EvaluationPlanStudent;
import in.oblaro.academia.server.service.EvaluationPlanStudentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationPlanStudentService")
public class EvaluationPlanStudentServiceImpl extends GenericServiceImpl<EvaluationPlanStudent>
		implements EvaluationPlanStudentService {
	
	/**
	 * Looked up by bean name; this one instance serves both the inherited operations and the
	 * custom query, so replacing it changes both.
	 */
	@Autowired
	@Qualifier("evaluationPlanStudentDAO")
	private EvaluationPlanStudentDAO evaluationPlanStudentDAO;

	EvaluationPlanStudentServiceImpl() {
	}

	@Override
	public GenericDAO<EvaluationPlanStudent, Long> getBaseDAO() {
		return evaluationPlanStudentDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlanStudent> findEvaluationPlanStudents(Long id) {
		return evaluationPlanStudentDAO.findEvaluationPlanStudents(id);
	}

}
