/*
 * Manages LessonPlanCourseVariant entities beyond the generic service: grid data driven by
 * DataListCriteria, name-value details for an academy, variant, term and course, and two lookups
 * keyed by lesson plan id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.LessonPlanCourseVariant;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface LessonPlanCourseVariantService extends GenericService<LessonPlanCourseVariant> {

    List<LessonPlanCourseVariant> gridData(DataListCriteria dataListCriteria);

    List<NameValueModel> findDetails(Long academyId, Long courseVariantId, Long academicTermId, Long courseId);

    List<LessonPlanCourseVariant> findCourseVariantByLessonPlanId(Long lessonPlanId, DataListCriteria dataListCriteria);

    /**
     * Returns only Long values, unlike the criteria-driven lookup above, which returns full
     * entities.
     */
    List<Long> findLessonPlanCourseVariants(Long lessonPlanId);
}
