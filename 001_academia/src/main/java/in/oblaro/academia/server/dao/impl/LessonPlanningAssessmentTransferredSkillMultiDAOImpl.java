/*
 * Implements the transferred-skill multi DAO with Hibernate. findByEventId builds a Criteria that
 * joins events and skill with left outer joins and filters on one event id. deleteByEventIds
 * removes the rows for several events in one HQL bulk statement on the current session.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.entity.LessonPlanningAssessmentTransferredSkillMulti;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("lessonPlanningAssessmentTransferredSkillMultiDAO")
public class LessonPlanningAssessmentTransferredSkillMultiDAOImpl extends GenericDAOImpl<LessonPlanningAssessmentTransferredSkillMulti, Long> implements LessonPlanningAssessmentTransferredSkillMultiDAO {

	public LessonPlanningAssessmentTransferredSkillMultiDAOImpl() {
		super(LessonPlanningAssessmentTransferredSkillMulti.class);
	}

	@Override
	public List<LessonPlanningAssessmentTransferredSkillMulti> findByEventId(Long id) {
		Criteria criteria = getCriteria(LessonPlanningAssessmentTransferredSkillMulti.class);
		criteria.createAlias("events", "events", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("skill", "skill", JoinType.LEFT_OUTER_JOIN);
		// A null id skips the filter, so every row is returned.
		if(id != null)
			criteria.add(Restrictions.eq("events.id", id));
		return executeCriteria(criteria);
	}

	@Override
	public Boolean deleteByEventIds(List<Long> eventId) {
		// A null or empty list returns false at once and runs no statement.
		if (eventId != null && !eventId.isEmpty()) {
			String hql = "DELETE FROM LessonPlanningAssessmentTransferredSkillMulti skill WHERE skill.events.id in(:eventIds) ";
			Query query = getCrntSession().createQuery(hql);
			query.setParameterList("eventIds", eventId);
			// The affected-row count is ignored, so true comes back even when no row matched;
			// entities already loaded in the session are not updated by this bulk statement.
			query.executeUpdate();
			return true;
		}
		return false;
	}

}
