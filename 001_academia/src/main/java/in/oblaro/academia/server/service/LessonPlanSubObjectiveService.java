/*
 * Adds grid data, a lookup by lesson plan id, name-value details by academy and course, and an id
 * listing by academy and objective for LessonPlanSubObjective.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.LessonPlanSubObjective;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface LessonPlanSubObjectiveService extends GenericService<LessonPlanSubObjective> {

    List<LessonPlanSubObjective> gridData(DataListCriteria dataListCriteria);

    List<LessonPlanSubObjective> findSubObjectiveByid(Long lessonplanId);

    List<NameValueModel> findDetails(Long academyId, Long courseId);

    /**
     * Deletes by objective id and returns nothing, so callers get no count of removed rows.
     */
    void deleteByobjectiveId(Long lessonPlanObjectiveId);

    List<Long> findIdsOfLessonPlanSubObjective(Long academyId, Long objectiveId);
}
