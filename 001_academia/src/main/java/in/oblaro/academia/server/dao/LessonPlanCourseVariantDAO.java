/*
 * Contract for LessonPlanCourseVariant over GenericDAO and Long. It offers grid queries driven by
 * DataListCriteria, a NameValueModel detail lookup and an id-only lookup per lesson plan.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.LessonPlanCourseVariant;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface LessonPlanCourseVariantDAO extends GenericDAO<LessonPlanCourseVariant, Long> {

	List<LessonPlanCourseVariant> gridData(DataListCriteria criteria);

	List<NameValueModel> findDetails(Long lessonPlanId, Long acamdemicTermId, Long programId, Long courseId);

	List<LessonPlanCourseVariant> findCourseVariantByLessonPlanId(Long lessonPlanId, DataListCriteria criteria);

	/**
	 * Returns ids only, not entities.
	 */
	List<Long> findLessonPlanCourseVariants(Long lessonPlanId);

}
