/*
 * Contract for LessonPlanSubObjective over GenericDAO and Long. Four of its five methods take an
 * objectiveId, including a delete, and the fifth is a criteria grid query.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.LessonPlanSubObjective;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface LessonPlanSubObjectiveDAO extends GenericDAO<LessonPlanSubObjective, Long>{

	List<LessonPlanSubObjective> gridData(DataListCriteria criteria);

	List<LessonPlanSubObjective> findSubObjectiveByid(Long objectiveId);

	List<NameValueModel> findDetails(Long lessonPlanId, Long objectiveId);

	/**
	 * Returns void, so callers get no count of removed rows.
	 */
	void deleteByobjectiveId(Long objectiveId);

	List<Long> findIdsOfLessonPlanSubObjective(Long lessonPlanId, Long objectiveId);

}
