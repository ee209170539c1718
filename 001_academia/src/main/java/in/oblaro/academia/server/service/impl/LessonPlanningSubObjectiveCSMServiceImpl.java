/*
 * Returns the LessonPlanningSubObjectiveCSM data from the DAO's find-all query in a read-only
 * transaction, inheriting other operations from GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.LessonPlanningSubObjectiveCSMDAO;
import in.oblaro.academia.server.entity.LessonPlanningSubObjectiveCSM;
import in.oblaro.academia.server.service.LessonPlanningSubObjectiveCSMService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("lessonPlanningSubObjectiveCSMService")
public class LessonPlanningSubObjectiveCSMServiceImpl extends GenericServiceImpl<LessonPlanningSubObjectiveCSM>
		implements LessonPlanningSubObjectiveCSMService {

	/**
	 * Injected by type, with no qualifier; within this class only the query below uses it.
	 */
	@Autowired
	private LessonPlanningSubObjectiveCSMDAO lessonPlanningSubObjectiveCSMDAO;

	LessonPlanningSubObjectiveCSMServiceImpl() {
		super();
	}

	/**
	 * A read-only REQUIRED transaction wraps a single DAO call, and its list is returned
	 * unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<LessonPlanningSubObjectiveCSM> findAllLessonPlanningSubObjectiveCSMData() {
		return lessonPlanningSubObjectiveCSMDAO.findAllLessonPlanningSubObjectiveCSMData();
	}

}
