/*
 * Loads the EvaluationPlanStudent rows that belong to one evaluation sequence detail, with the
 * admission, student and person joined along the way. The single finder builds its Criteria and
 * returns criteria.list() directly, without going through executeCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EvaluationPlanStudentDAO;
import in.oblaro.academia.server.entity.EvaluationPlanStudent;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("evaluationPlanStudentDAO")
public class EvaluationPlanStudentDAOImpl extends GenericDAOImpl<EvaluationPlanStudent, Long>
		implements EvaluationPlanStudentDAO {

	public EvaluationPlanStudentDAOImpl() {
		super(EvaluationPlanStudent.class);
	}

	/**
	 * The id argument is an evaluation sequence detail id, not a plan-student id. A detail with no
	 * students yields an empty list.
	 */
	@Override
	public List<EvaluationPlanStudent> findEvaluationPlanStudents(Long id) {
		Criteria criteria = getCriteria(EvaluationPlanStudent.class);
		// Admission, student, person and the evaluation sequence detail are joined into the same query.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("evaluationSequenceDetail.id", id));
		return criteria.list();
	}

}
