/*
 * Declares the service contract for CourseReadingVariant records. It adds lookups by reading id,
 * and by course variant id with or without a distribution mode id. It also adds a per-course list
 * of CourseReadingAcademicTermModel results.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CourseReadingVariant;
import in.oblaro.academia.server.model.CourseReadingAcademicTermModel;

import java.util.List;

public interface CourseReadingVariantService extends GenericService<CourseReadingVariant> {

    public List<CourseReadingVariant> findVariantByReadingId(Long courseReadingId);

    public List<CourseReadingVariant> findAllReadingTypesByCourseVariantId(Long programId);

    public List<CourseReadingVariant> findAllCourseReadingByCourseVariantIdAndDistributionModeId(Long courseVariantId, Long distributionModeId);

    public List<CourseReadingAcademicTermModel> findCourseReadingAcademicTerms(Long courseId);
}
