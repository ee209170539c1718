/*
 * Read-only Spring service over LessonPlanAssessmentLearningOutcome records, with two lookups: all
 * records and one record by id. Both go straight to the injected DAO inside read-only
 * transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.LessonPlanAssessmentLearningOutcomeDAO;
import in.oblaro.academia.server.entity.LessonPlanAssessmentLearningOutcome;
import in.oblaro.academia.server.service.LessonPlanAssessmentLearningOutcomeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "lessonPlanAssessmentLearningOutcomeService")
public class LessonPlanAssessmentLearningOutcomeServiceImpl extends GenericServiceImpl<LessonPlanAssessmentLearningOutcome>
		implements LessonPlanAssessmentLearningOutcomeService {

	/**
	 * Injected by type, since no qualifier is given. The field name matches the type name, so the
	 * method bodies read like static calls but use this instance.
	 */
	@Autowired
	private LessonPlanAssessmentLearningOutcomeDAO LessonPlanAssessmentLearningOutcomeDAO;


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<LessonPlanAssessmentLearningOutcome> getAll() {
		return LessonPlanAssessmentLearningOutcomeDAO.getAll();
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public LessonPlanAssessmentLearningOutcome findAllLessonPlanningAssessmentOutComebyId(Long id) {
		// Despite the plural wording of the method name, this returns the single record for the id
		// from findById.
		return LessonPlanAssessmentLearningOutcomeDAO.findById(id);
	}
}
