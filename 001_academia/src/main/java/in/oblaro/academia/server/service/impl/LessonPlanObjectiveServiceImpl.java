/*
 * Forwards grid queries, lookups by lesson plan, name-value and detail queries, and id searches
 * for lesson plan objectives to the injected LessonPlanObjectiveDAO, each in a REQUIRED
 * transaction. getBaseDAO supplies the same DAO to the inherited GenericServiceImpl operations, so
 * generic and specific calls reach one DAO instance. Only gridData runs read-only; the rest run in
 * writable transactions even though they return data.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LessonPlanObjectiveDAO;
import in.oblaro.academia.server.entity.LessonPlanObjective;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.LessonPlanObjectiveService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("lessonPlanObjectiveService")
public class LessonPlanObjectiveServiceImpl extends GenericServiceImpl<LessonPlanObjective>
		implements LessonPlanObjectiveService {

	@Autowired
	@Qualifier("lessonPlanObjectiveDAO")
	private LessonPlanObjectiveDAO lessonPlanObjectiveDAO;

	/**
	 * Exposes the objective DAO to the generic base class.
	 */
	@Override
	public GenericDAO<LessonPlanObjective, Long> getBaseDAO() {
		return this.lessonPlanObjectiveDAO;
	}

	LessonPlanObjectiveServiceImpl() {
		super();
	}

	/**
	 * Read-only transaction; the criteria pass to the DAO unchanged.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<LessonPlanObjective> gridData(DataListCriteria dataListCriteria) {
		return lessonPlanObjectiveDAO.gridData(dataListCriteria);
	}

	/**
	 * Returns the WSNameValue pairs the DAO builds for the given ids.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSNameValue> lessonPlanObjective(List<Long> ids) {
		return this.lessonPlanObjectiveDAO.lessonPlanObjective(ids);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<LessonPlanObjective> findObjectiveByLessonPlanId(Long id, DataListCriteria dataListCriteria) {
		return lessonPlanObjectiveDAO.findObjectiveByLessonPlanId(id, dataListCriteria);	}

	/**
	 * Takes a lesson plan id and an objective id, in that order, and returns the DAO's
	 * NameValueModel rows for that pair.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findDetails(Long lessonPlanId, Long objectiveId) {
		return lessonPlanObjectiveDAO.findDetails(lessonPlanId, objectiveId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<LessonPlanObjective> findByLessonPlanId(Long id) {
		return lessonPlanObjectiveDAO.findByLessonPlanId(id);
	}

	/**
	 * Returns the ids the DAO finds for a lesson plan id together with a second id.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Long> findIdsOfLessonPlanObjective(Long lessonPlanId, Long id) {
		return lessonPlanObjectiveDAO.findIdsOfLessonPlanObjective(lessonPlanId, id);
	}

}
