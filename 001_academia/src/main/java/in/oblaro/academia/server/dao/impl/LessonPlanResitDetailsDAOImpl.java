/*
 * Loads the resit details of one lesson plan together with their resit events.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.LessonPlanResitDetailsDAO;
import in.oblaro.academia.server.entity.LessonPlanResitDetails;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("LessonPlanResitDetailsDAO")
public class LessonPlanResitDetailsDAOImpl extends GenericDAOImpl<LessonPlanResitDetails, Long>  implements LessonPlanResitDetailsDAO{

	public LessonPlanResitDetailsDAOImpl() {
		super(LessonPlanResitDetails.class);
	}

	@Override
	public List<LessonPlanResitDetails> findResitDetailByLessonPlanId(Long lessonPlanId) {

		final Criteria criteria = getCriteria();

		// No join type is given, so this is an inner join and resit details without a lesson plan
		// never appear.
		criteria.createCriteria("lessonPlan", "lessonPlan");
		// The collection join returns a resit detail once per event, so a distinct root entity
		// transformer is set here.
		criteria.createCriteria("resitDetailEvents", "resitDetailEvents", JoinType.LEFT_OUTER_JOIN); 
		criteria.add(Restrictions.eq("lessonPlan.id", lessonPlanId));
		// The distinct step runs in memory on the fetched rows, not as an SQL DISTINCT.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);

	}

}
