/*
 * Provides LessonPlanDocument lookups beside the generic service: grid data by DataListCriteria,
 * and two queries by lesson plan id, one taking DataListCriteria and one without.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.LessonPlanDocument;

import java.util.List;

public interface LessonPlanDocumentService extends GenericService<LessonPlanDocument> {

    List<LessonPlanDocument> gridData(DataListCriteria dataListCriteria);

    List<LessonPlanDocument> findByLessonPlanId(Long lessonPlanId);

    List<LessonPlanDocument> findDocumentByLessonPlanId(Long lessonPlanId, DataListCriteria dataListCriteria);
}
