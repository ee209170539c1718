/*
 * Lists the LessonPlanningAssessmentTransferredSkill records returned by the DAO's find-all query
 * through a single read-only method, with other operations coming from GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.LessonPlanningAssessmentTransferredSkillDAO;
import in.oblaro.academia.server.entity.LessonPlanningAssessmentTransferredSkill;
import in.oblaro.academia.server.service.LessonPlanningAssessmentTransferredSkillService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("lessonPlanningAssessmentTransferredSkillService")
public class LessonPlanningAssessmentTransferredSkillServiceImpl
		extends GenericServiceImpl<LessonPlanningAssessmentTransferredSkill>
		implements LessonPlanningAssessmentTransferredSkillService {

	/**
	 * Injected by type, with no qualifier; within this class only the query method below uses it.
	 */
	@Autowired
	private LessonPlanningAssessmentTransferredSkillDAO lessonPlanningAssessmentTransferredSkillDAO;

	LessonPlanningAssessmentTransferredSkillServiceImpl() {
		super();
	}

	/**
	 * Read-only transaction, joined or started with REQUIRED; the DAO's list is returned without
	 * filtering.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<LessonPlanningAssessmentTransferredSkill> findAllLessonPlanningAssessmentTransferredSkill() {
		return lessonPlanningAssessmentTransferredSkillDAO.findAllLessonPlanningAssessmentTransferredSkill();
	}

}
