/*
 * Loads the revaluation marking entities recorded against a single student revaluation, selected
 * by that revaluation's id with one equality restriction and no joins.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ExamStudentRevalMarkingDAO;
import in.oblaro.academia.server.entity.ExaminationStudentRevalMarking;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("examStudentRevalMarkingDAO")
public class ExamStudentRevalMarkingDAOImpl extends GenericDAOImpl<ExaminationStudentRevalMarking, Long> implements ExamStudentRevalMarkingDAO{

	public ExamStudentRevalMarkingDAOImpl() {
		super(ExaminationStudentRevalMarking.class);
	}

	/**
	 * Returns all marking rows for the revaluation in one list, in whatever order the query
	 * yields, since no ordering is set.
	 */
	@Override
	public List<ExaminationStudentRevalMarking> findMarksGivenByCriteria(
			Long examinationStudentRevaluationId) {
			
				Criteria criteria=getCriteria();
				criteria.add(Restrictions.eq("examinationStudentRevaluation.id", examinationStudentRevaluationId));
				return executeCriteria(criteria);
			
		
	}

}
