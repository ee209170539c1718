/*
 * Extends the generic LessonPlanObjective service with grid data, lookups by lesson plan id,
 * name-value details by academy and course, and an id-only listing. Depending on the method,
 * results come back as entities, WSNameValue pairs, NameValueModel pairs or Long ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.LessonPlanObjective;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface LessonPlanObjectiveService extends GenericService<LessonPlanObjective> {

    List<LessonPlanObjective> gridData(DataListCriteria dataListCriteria);

    /**
     * Takes a list of topic ids, so several topics are turned into WSNameValue pairs in one call.
     */
    List<WSNameValue> lessonPlanObjective(List<Long> topicIds);

    List<LessonPlanObjective> findByLessonPlanId(Long topicId);

    List<NameValueModel> findDetails(Long academyId, Long courseId);

    List<LessonPlanObjective> findObjectiveByLessonPlanId(Long lessonPlanId, DataListCriteria dataListCriteria);

    List<Long> findIdsOfLessonPlanObjective(Long academyId, Long lessonPlanId);

}
