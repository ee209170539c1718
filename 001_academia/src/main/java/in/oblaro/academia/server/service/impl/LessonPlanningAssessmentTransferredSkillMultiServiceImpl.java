/*
 * Looks up and deletes LessonPlanningAssessmentTransferredSkillMulti rows by event id, forwarding
 * each call to the injected DAO within a writable REQUIRED transaction. getBaseDAO supplies the
 * same DAO to the inherited GenericServiceImpl operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.impl.LessonPlanningAssessmentTransferredSkillMultiDAO;
import in.oblaro.academia.server.entity.LessonPlanningAssessmentTransferredSkillMulti;
import in.oblaro.academia.server.service.LessonPlanningAssessmentTransferredSkillMultiService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("lessonPlanningAssessmentTransferredSkillMultiService")
public class LessonPlanningAssessmentTransferredSkillMultiServiceImpl
		extends GenericServiceImpl<LessonPlanningAssessmentTransferredSkillMulti>
		implements LessonPlanningAssessmentTransferredSkillMultiService {

	@Autowired
	private LessonPlanningAssessmentTransferredSkillMultiDAO lessonPlanningAssessmentTransferredSkillMultiDAO;

	LessonPlanningAssessmentTransferredSkillMultiServiceImpl() {
		super();
	}

	/**
	 * Exposes the DAO to the generic base class.
	 */
	@Override
	public GenericDAO<LessonPlanningAssessmentTransferredSkillMulti, Long> getBaseDAO() {
		return this.lessonPlanningAssessmentTransferredSkillMultiDAO;
	}

	/**
	 * Returns the DAO's rows for one event id unchanged.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<LessonPlanningAssessmentTransferredSkillMulti> findByEventId(Long eventId) {
		return lessonPlanningAssessmentTransferredSkillMultiDAO.findByEventId(eventId);
	}

	/**
	 * Deletes for several event ids in one DAO call and passes back the DAO's Boolean without
	 * checking it; with REQUIRED the delete joins any outer transaction.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean deleteByEventIds(List<Long> eventIds) {
		return lessonPlanningAssessmentTransferredSkillMultiDAO.deleteByEventIds(eventIds);

	}

}
