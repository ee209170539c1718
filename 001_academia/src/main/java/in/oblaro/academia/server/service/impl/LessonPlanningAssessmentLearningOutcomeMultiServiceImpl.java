/*
 * Finds LessonPlanningAssessmentLearningOutcomeMulti rows by event id, for one event or for a list
 * of events, and deletes them for a list of events. Each call is forwarded to the injected DAO in
 * a writable REQUIRED transaction, and getBaseDAO gives the inherited GenericServiceImpl
 * operations that same DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.impl.LessonPlanningAssessmentLearningOutcomeMultiDAO;
import in.oblaro.academia.server.entity.LessonPlanningAssessmentLearningOutcomeMulti;
import in.oblaro.academia.server.service.LessonPlanningAssessmentLearningOutcomeMultiService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("lessonPlanningAssessmentLearningOutcomeMultiService")
public class LessonPlanningAssessmentLearningOutcomeMultiServiceImpl
		extends GenericServiceImpl<LessonPlanningAssessmentLearningOutcomeMulti>
		implements LessonPlanningAssessmentLearningOutcomeMultiService {
	
	/**
	 * Injected by type; the DAO class is imported from the dao.impl package.
	 */
	@Autowired
	private LessonPlanningAssessmentLearningOutcomeMultiDAO lessonPlanningAssessmentLearningOutcomeMultiDAO;

	LessonPlanningAssessmentLearningOutcomeMultiServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<LessonPlanningAssessmentLearningOutcomeMulti, Long> getBaseDAO() {
		return this.lessonPlanningAssessmentLearningOutcomeMultiDAO;
	}

	/**
	 * Returns the DAO's rows for a single event id unchanged.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<LessonPlanningAssessmentLearningOutcomeMulti> findByEventId(Long eventId) {
		return lessonPlanningAssessmentLearningOutcomeMultiDAO.findByEventId(eventId);
	}

	/**
	 * Returns the DAO's Boolean as it is; this layer neither checks it nor throws on false, so a
	 * false result reaches the caller unchanged.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean deleteByEventIds(List<Long> eventIds) {
		return lessonPlanningAssessmentLearningOutcomeMultiDAO.deleteByEventIds(eventIds);
	}

	/**
	 * Batch form of findByEventId that covers several events in one DAO call.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<LessonPlanningAssessmentLearningOutcomeMulti> findByEventIds(List<Long> eventIds) {
		return lessonPlanningAssessmentLearningOutcomeMultiDAO.findByEventIds(eventIds);
	}

}
