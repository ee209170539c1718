/*
 * Finds the resit details of a lesson plan and deletes a given list of them, passing each call to
 * LessonPlanResitDetailsDAO inside a writable REQUIRED transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.LessonPlanResitDetailsDAO;
import in.oblaro.academia.server.entity.LessonPlanResitDetails;
import in.oblaro.academia.server.service.LessonPlanResitDetailsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("LessonPlanResitDetailsService")
public class LessonPlanResitDetailServiceImpl extends GenericServiceImpl<LessonPlanResitDetails> implements LessonPlanResitDetailsService {

	/**
	 * Injected by type, with no qualifier.
	 */
	@Autowired
	private LessonPlanResitDetailsDAO lessonPlanResitDetailsDao;

	LessonPlanResitDetailServiceImpl() {
		super();
	}

	/**
	 * Returns the DAO's list for the lesson plan id unchanged.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<LessonPlanResitDetails> findResitDetailByLessonPlanId(Long lessonPlanId) {
		return lessonPlanResitDetailsDao.findResitDetailByLessonPlanId(lessonPlanId);
	}

	/**
	 * Deletes exactly the entities passed in through deleteAllInstance, joining the caller's
	 * transaction when one is open.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteAllLessonPlanResitDetails(List<LessonPlanResitDetails> listOfLessonPlanResitDetails) {
		lessonPlanResitDetailsDao.deleteAllInstance(listOfLessonPlanResitDetails);

	}


}
