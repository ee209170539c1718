/*
 * Loads and bulk-deletes LessonPlanningAssessmentLearningOutcomeMulti rows by the event they
 * reference, on top of the generic Hibernate DAO that the constructor binds to this entity class.
 * Both finders build a Criteria with left outer joins on events and outcome, then filter on event
 * id only when ids are given. The delete sends one HQL bulk statement through the current session.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.entity.LessonPlanningAssessmentLearningOutcomeMulti;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("lessonPlanningAssessmentLearningOutcomeMultiDAO")
public class LessonPlanningAssessmentLearningOutcomeMultiDAOImpl extends GenericDAOImpl<LessonPlanningAssessmentLearningOutcomeMulti, Long> implements LessonPlanningAssessmentLearningOutcomeMultiDAO {

	public LessonPlanningAssessmentLearningOutcomeMultiDAOImpl() {
		super(LessonPlanningAssessmentLearningOutcomeMulti.class);
	}

	@Override
	public List<LessonPlanningAssessmentLearningOutcomeMulti> findByEventId(Long id) {
		Criteria criteria = getCriteria(LessonPlanningAssessmentLearningOutcomeMulti.class);
		criteria.createAlias("events", "events", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("outcome", "outcome", JoinType.LEFT_OUTER_JOIN);
		// A null id adds no filter, so every row of the entity comes back.
		if(id != null)
			criteria.add(Restrictions.eq("events.id", id));
		return executeCriteria(criteria);
	}

	@Override
	public Boolean deleteByEventIds(List<Long> eventId) {
		// A null or empty list returns false and sends no statement to the database.
		if (eventId != null && !eventId.isEmpty()) {
			String hql = "DELETE FROM LessonPlanningAssessmentLearningOutcomeMulti outcome WHERE outcome.events.id in(:eventIds) ";
			Query query = getCrntSession().createQuery(hql);
			query.setParameterList("eventIds", eventId);
			// An HQL bulk delete goes straight to the database and skips the session cache, so
			// entities already loaded in this session are not marked removed; the row count is
			// ignored and true is returned even when nothing matched.
			query.executeUpdate();
			return true;
		}
		return false;
	}

	@Override
	public List<LessonPlanningAssessmentLearningOutcomeMulti> findByEventIds(List<Long> eventIds) {
		Criteria criteria = getCriteria(LessonPlanningAssessmentLearningOutcomeMulti.class);
		criteria.createAlias("events", "events", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("outcome", "outcome", JoinType.LEFT_OUTER_JOIN);
		// A null list skips the filter and returns all rows.
		if(eventIds != null)
			criteria.add(Restrictions.in("events.id", eventIds));
		return executeCriteria(criteria);
	}

}
