/*
 * Declares a GenericDAO for CourseReadingVariant with lookups by reading id, course id or
 * distribution mode. These return CourseReadingVariant lists or CourseReadingAcademicTermModel
 * rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CourseReadingVariant;
import in.oblaro.academia.server.model.CourseReadingAcademicTermModel;

import java.util.List;

public interface CourseReadingVariantDAO extends GenericDAO<CourseReadingVariant, Long> {

	List<CourseReadingVariant> findVariantByReadingId(Long readingId);

	List<CourseReadingVariant> findAllReadingTypesByCourseVariantId(Long courseId);

	List<CourseReadingVariant> findAllCourseReadingByCourseVariantIdAndDistributionModeId(Long readingId, Long distributionModeId);

	/**
	 * Takes two id lists, readingIds and searchCourseIds, instead of single ids, so one call can
	 * cover several readings.
	 */
	List<CourseReadingVariant> findAllCourseReadingCourseVariantIdsForUnmapped(List<Long> readingIds, List<Long> searchCourseIds);

	List<CourseReadingAcademicTermModel> findCourseReadingAcademicTerms(Long courseId);
}
