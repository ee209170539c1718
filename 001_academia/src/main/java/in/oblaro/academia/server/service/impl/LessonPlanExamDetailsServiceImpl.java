/*
 * Looks up the exam details of one lesson plan and deletes a given list of them, handing each call
 * to the injected LessonPlanExamDetailsDAO in a transaction that is joined or started with
 * REQUIRED.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.LessonPlanExamDetailsDAO;
import in.oblaro.academia.server.entity.LessonPlanExamDetails;
import in.oblaro.academia.server.service.LessonPlanExamDetailsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("lessonPlanExamDetailsService")
public class LessonPlanExamDetailsServiceImpl extends GenericServiceImpl<LessonPlanExamDetails> implements LessonPlanExamDetailsService {

	@Autowired
	@Qualifier("lessonPlanExamDetailsDAO")
	private LessonPlanExamDetailsDAO lessonPlanExamDetailsDAO;

	LessonPlanExamDetailsServiceImpl() {
		super();
	}

	/**
	 * Returns the DAO's list for the lesson plan id as it is; this transaction is not marked
	 * read-only.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<LessonPlanExamDetails> findExamDetailByLessonPlanId(Long lessonPlanId) {
		return lessonPlanExamDetailsDAO.findExamDetailByLessonPlanId(lessonPlanId);
	}

	/**
	 * The list goes to the DAO's deleteAllInstance unchanged, inside the caller's transaction when
	 * one is open.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteAllExamDetailbyLessonPlan(List<LessonPlanExamDetails> listOfLessonPlanExamDetails) {
		lessonPlanExamDetailsDAO.deleteAllInstance(listOfLessonPlanExamDetails);	
	}
	
	
	

}
