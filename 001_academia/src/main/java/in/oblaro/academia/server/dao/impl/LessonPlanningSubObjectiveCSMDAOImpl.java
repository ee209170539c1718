/*
 * Provides Spring-registered access to LessonPlanningSubObjectiveCSM rows through the generic
 * Hibernate DAO, adding a single finder that returns the whole table.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.LessonPlanningSubObjectiveCSMDAO;
import in.oblaro.academia.server.entity.LessonPlanningSubObjectiveCSM;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("lessonPlanningSubObjectiveCSMDAO")
public class LessonPlanningSubObjectiveCSMDAOImpl extends GenericDAOImpl<LessonPlanningSubObjectiveCSM, Long> implements LessonPlanningSubObjectiveCSMDAO {

	public LessonPlanningSubObjectiveCSMDAOImpl() {
		super(LessonPlanningSubObjectiveCSM.class);
	}

	@Override
	public List<LessonPlanningSubObjectiveCSM> findAllLessonPlanningSubObjectiveCSMData() {
		// The Criteria has no filter or sort, so all rows come back, ordered however the database
		// returns them.
		Criteria criteria = getCriteria();
		return executeCriteria(criteria);
	}
}
