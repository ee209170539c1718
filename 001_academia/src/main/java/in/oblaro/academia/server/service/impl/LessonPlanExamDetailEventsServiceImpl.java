/*
 * Deletes LessonPlanExamDetailEvents rows, either from a list of loaded entities or from a list of
 * ids, by passing each list to LessonPlanExamDetailEventsDAO inside a writable REQUIRED
 * transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.LessonPlanExamDetailEventsDAO;
import in.oblaro.academia.server.entity.LessonPlanExamDetailEvents;
import in.oblaro.academia.server.service.LessonPlanExamDetailEventsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("LessonPlanExamDetailEventsService")
public class LessonPlanExamDetailEventsServiceImpl  extends GenericServiceImpl<LessonPlanExamDetailEvents> implements LessonPlanExamDetailEventsService{

	LessonPlanExamDetailEventsServiceImpl() {
		super();
		
	}
	/**
	 * Injected by type, with no qualifier.
	 */
	@Autowired
	private LessonPlanExamDetailEventsDAO lessonPlanExamDetailEventsDAO;
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteAllExamEvents(List<LessonPlanExamDetailEvents> listOfEvents) {
		lessonPlanExamDetailEventsDAO.deleteAllInstance(listOfEvents);
	}
	
	/**
	 * Deletes by id without loading entities first; the list goes to the DAO unchanged, and with
	 * REQUIRED the deletion commits or rolls back together with any outer transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteAllExamEventsByIds(List<Long> eventsIds) {
		lessonPlanExamDetailEventsDAO.deleteExamEventsByIds(eventsIds);
		
	}

}
