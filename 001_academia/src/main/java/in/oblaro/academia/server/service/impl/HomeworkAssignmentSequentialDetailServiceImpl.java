/*
 * Reads the sequential-detail records of homework assignments, filtered by course variant ids,
 * evaluation plan id and assignment id. Both queries go straight to the DAO inside read-only
 * transactions, and generic persistence comes from the parent service.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HomeworkAssignmentSequentialDetailDAO;
import in.oblaro.academia.server.entity.HomeworkAssignmentSequentialDetail;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.HomeworkAssignmentSequentialDetailService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("homeworkAssignmentSequentialDetailService")
public class HomeworkAssignmentSequentialDetailServiceImpl extends GenericServiceImpl<HomeworkAssignmentSequentialDetail>
		implements HomeworkAssignmentSequentialDetailService {

	@Autowired
	@Qualifier("homeworkAssignmentSequentialDetailDAO")
	private HomeworkAssignmentSequentialDetailDAO homeworkAssignmentSequentialDetailDAO;

	HomeworkAssignmentSequentialDetailServiceImpl() {}

	@Override
	public GenericDAO<HomeworkAssignmentSequentialDetail, Long> getBaseDAO() {
		return homeworkAssignmentSequentialDetailDAO;
	}

	/**
	 * Takes the same three filters as findByAssignmentId but returns only plan ids.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Long> findPlanIds(List<Long> courseVaraintIds, Long evaluationPlanId, Long assignmentId) {
		return homeworkAssignmentSequentialDetailDAO.findPlanIds(courseVaraintIds, evaluationPlanId, assignmentId);
	}

	/**
	 * Returns name-value pairs instead of entities, for the same course variant, evaluation plan
	 * and assignment filters used by findPlanIds.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findByAssignmentId(List<Long> courseVaraintIds, Long evaluationPlanId,
			Long assignmentId) {
		return homeworkAssignmentSequentialDetailDAO.findByAssignmentId(courseVaraintIds, evaluationPlanId, assignmentId);
	}

}
