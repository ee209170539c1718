/*
 * Fetches the exam details of one lesson plan together with their events.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.LessonPlanExamDetailsDAO;
import in.oblaro.academia.server.entity.LessonPlanExamDetails;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("lessonPlanExamDetailsDAO")
public class LessonPlanExamDetailsDAOImpl extends GenericDAOImpl<LessonPlanExamDetails, Long> implements LessonPlanExamDetailsDAO {

	public LessonPlanExamDetailsDAOImpl() {
		
		super(LessonPlanExamDetails.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<LessonPlanExamDetails> findExamDetailByLessonPlanId(Long lessonPlanId) {

		Criteria criteria = getCriteria();

		// No join type is given, so this is an inner join and exam details without a lesson plan
		// are excluded.
		criteria.createCriteria("lessonPlan", "lessonPlan");
		
		criteria.createCriteria("events", "events", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("lessonPlan.id", lessonPlanId));
		
		// The left join on events gives one SQL row per event; this transformer collapses them to
		// one exam detail each, in memory after the query runs.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
		
	}

}
