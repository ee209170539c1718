/*
 * Provides Spring-registered access to LessonPlanningExamDuration rows on top of the generic
 * Hibernate DAO, with one finder that returns all of them.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.LessonPlanningExamDurationDAO;
import in.oblaro.academia.server.entity.LessonPlanningExamDuration;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("lessonPlanningExamDurationDAO")
public class LessonPlanningExamDurationDAOImpl extends GenericDAOImpl<LessonPlanningExamDuration, Long> implements LessonPlanningExamDurationDAO {

	public LessonPlanningExamDurationDAOImpl() {
		super(LessonPlanningExamDuration.class);
	}

	@Override
	public List<LessonPlanningExamDuration> findAllLessonPlanningExamDuration() {
		// Without restrictions or ordering, every row is returned in the database's order.
		Criteria criteria = getCriteria();
		return executeCriteria(criteria);
	}
}
