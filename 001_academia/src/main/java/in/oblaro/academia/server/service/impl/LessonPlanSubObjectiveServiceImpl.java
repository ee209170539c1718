/*
 * Handles lesson plan sub-objectives by forwarding grid, detail and lookup queries, plus a delete
 * by objective id, to the injected LessonPlanSubObjectiveDAO, each inside a REQUIRED transaction.
 * getBaseDAO hands the same DAO to the inherited GenericServiceImpl operations. The grid, detail
 * and lookup reads run read-only, while deleteByobjectiveId and findIdsOfLessonPlanSubObjective
 * run in writable transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LessonPlanSubObjectiveDAO;
import in.oblaro.academia.server.entity.LessonPlanSubObjective;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.LessonPlanSubObjectiveService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("lessonPlanSubObjectiveService")
public class LessonPlanSubObjectiveServiceImpl extends GenericServiceImpl<LessonPlanSubObjective>
		implements LessonPlanSubObjectiveService {

	@Autowired
	@Qualifier("lessonPlanSubObjectiveDAO")
	private LessonPlanSubObjectiveDAO lessonPlanSubObjectiveDAO;

	LessonPlanSubObjectiveServiceImpl() {
		super();
	}

	/**
	 * Exposes the sub-objective DAO to the generic base class.
	 */
	@Override
	public GenericDAO<LessonPlanSubObjective, Long> getBaseDAO() {
		return this.lessonPlanSubObjectiveDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<LessonPlanSubObjective> gridData(DataListCriteria dataListCriteria) {
		return lessonPlanSubObjectiveDAO.gridData(dataListCriteria);
	}

	/**
	 * Takes an objective id and a sub-objective id, in that order, and returns the DAO's
	 * NameValueModel rows.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findDetails(Long objectiveId, Long subObjectiveId) {
		return lessonPlanSubObjectiveDAO.findDetails(objectiveId, subObjectiveId);
	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<LessonPlanSubObjective> findSubObjectiveByid(Long id) {
		return lessonPlanSubObjectiveDAO.findSubObjectiveByid(id);
	}

	/**
	 * Runs writable because it deletes through the DAO by objective id; with REQUIRED the delete
	 * commits or rolls back together with an outer transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteByobjectiveId(Long objectiveId) {
		lessonPlanSubObjectiveDAO.deleteByobjectiveId(objectiveId);
	}

	/**
	 * Returns the ids the DAO finds for the objective and sub-objective pair.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<Long> findIdsOfLessonPlanSubObjective(Long objectiveId, Long subObjectiveId) {
		return lessonPlanSubObjectiveDAO.findIdsOfLessonPlanSubObjective(objectiveId,subObjectiveId);
	}

}
