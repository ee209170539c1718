/*
 * Deletes lesson plan exam events in bulk by id with an HQL statement on the current session.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.LessonPlanExamDetailEventsDAO;
import in.oblaro.academia.server.entity.LessonPlanExamDetailEvents;

import java.util.List;

import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository("LessonPlanExamDetailEventsDAO")
public class LessonPlanExamDetailEventsDAOImpl  extends GenericDAOImpl<LessonPlanExamDetailEvents, Long> implements LessonPlanExamDetailEventsDAO{
	
	

	public LessonPlanExamDetailEventsDAOImpl() {
		super(LessonPlanExamDetailEvents.class);
	}

	@Override
	public boolean deleteExamEventsByIds(List<Long> examEventsIds) {
		// A null or empty list returns false without running any query; otherwise the result is
		// true even when no row matched.
		if( examEventsIds != null && ! examEventsIds.isEmpty() ) {
		String hql = "DELETE FROM LessonPlanExamDetailEvents examEvent "
				+ "WHERE examEvent.id in(:examEventsIds) ";

		Query query = getCrntSession().createQuery(hql);
		query.setParameterList("examEventsIds", examEventsIds);
		// As a bulk HQL delete it runs in the database, so event objects already loaded in the
		// session are left unchanged.
		query.executeUpdate();
		return true;
		}
	return false;	

	}

}
