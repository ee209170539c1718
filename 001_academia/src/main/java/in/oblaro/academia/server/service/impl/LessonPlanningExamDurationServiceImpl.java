/*
 * Exposes the DAO's list of LessonPlanningExamDuration records through one read-only transactional
 * method, inheriting everything else from GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.LessonPlanningExamDurationDAO;
import in.oblaro.academia.server.entity.LessonPlanningExamDuration;
import in.oblaro.academia.server.service.LessonPlanningExamDurationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("lessonPlanningExamDurationService")
public class LessonPlanningExamDurationServiceImpl extends GenericServiceImpl<LessonPlanningExamDuration>
		implements LessonPlanningExamDurationService {
	

	/**
	 * Injected by type; only the query below uses it.
	 */
	@Autowired
	private LessonPlanningExamDurationDAO lessonPlanningExamDurationDAO;


	LessonPlanningExamDurationServiceImpl() {
		super();
		
	}

	/**
	 * Starts a read-only transaction or joins the caller's, then returns the DAO's list unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<LessonPlanningExamDuration> findAllLessonPlanningExamDuration() {
		return lessonPlanningExamDurationDAO.findAllLessonPlanningExamDuration();
	}

}
