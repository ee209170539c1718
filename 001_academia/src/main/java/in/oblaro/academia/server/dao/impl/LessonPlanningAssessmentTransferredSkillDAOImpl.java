/*
 * Gives Spring-managed access to LessonPlanningAssessmentTransferredSkill rows, inheriting generic
 * operations from GenericDAOImpl through the constructor's entity class and adding one query that
 * loads every row.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.LessonPlanningAssessmentTransferredSkillDAO;
import in.oblaro.academia.server.entity.LessonPlanningAssessmentTransferredSkill;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("lessonPlanningAssessmentTransferredSkillDAO")
public class LessonPlanningAssessmentTransferredSkillDAOImpl extends GenericDAOImpl<LessonPlanningAssessmentTransferredSkill, Long> implements LessonPlanningAssessmentTransferredSkillDAO {

	public LessonPlanningAssessmentTransferredSkillDAOImpl() {
		super(LessonPlanningAssessmentTransferredSkill.class);
	}

	@Override
	public List<LessonPlanningAssessmentTransferredSkill> findAllLessonPlanningAssessmentTransferredSkill() {
		// No restrictions or ordering are added, so the whole table is returned in whatever order
		// the database gives.
		Criteria criteria = getCriteria();
		return executeCriteria(criteria);
	}

}
