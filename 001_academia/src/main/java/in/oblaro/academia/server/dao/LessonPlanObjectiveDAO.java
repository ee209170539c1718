/*
 * Contract for LessonPlanObjective over GenericDAO and Long. It mixes entity finders, a
 * WSNameValue lookup over several lesson plan ids, a NameValueModel detail lookup and an id-only
 * finder.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.LessonPlanObjective;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface LessonPlanObjectiveDAO extends GenericDAO<LessonPlanObjective, Long> {

	List<LessonPlanObjective> gridData(DataListCriteria criteria);

	List<WSNameValue> lessonPlanObjective(List<Long> lessonPlanId);

	List<NameValueModel> findDetails(Long lessonPlanId, Long courseId);

	List<LessonPlanObjective> findByLessonPlanId(Long lessonPlanId);

	List<LessonPlanObjective> findObjectiveByLessonPlanId(Long lessonPlanId, DataListCriteria dataListCriteria);

	/**
	 * Returns ids only, filtered by both a lessonPlanId and an objectiveId.
	 */
	List<Long> findIdsOfLessonPlanObjective(Long lessonPlanId, Long objectiveId);

}
