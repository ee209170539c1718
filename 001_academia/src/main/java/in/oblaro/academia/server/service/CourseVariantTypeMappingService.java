/*
 * Declares lookups of CourseVariantTypeMapping records on top of the shared GenericService
 * contract. One lookup applies variant, location, course, period, program, batch, term and active
 * filters. The others serve a status update, returning either the mappings or just their ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CourseVariantTypeMapping;
import in.oblaro.academia.server.entity.ManageAssessmentStatus;

import java.util.Collection;
import java.util.List;

public interface CourseVariantTypeMappingService extends GenericService<CourseVariantTypeMapping> {

	List<CourseVariantTypeMapping> findEvalTypeById(Long variantId, Long locationId, Long courseId, Long acadePeriodId, Long programId, Long batchId,
													Long academicTermId, Boolean active, List<Long> allAssessmentCategoryIds);

	List<CourseVariantTypeMapping> findAllTypeForUpdateStatus(Long variantId, Long locationId, List<Long> courseIds,
															  Long acadePeriodId, Long programId, Long batchId,
															  Collection<Long> assessmentCategoryIds, Long academicTermId, Long assessmentTypeId, String searchName);

	/**
	 * Unlike findAllTypeForUpdateStatus, takes no location, course, program or batch filters.
	 */
	List<Long> findAllTypeIdsForUpdateStatus(ManageAssessmentStatus nomiated, List<Long> variantIds,
											 Collection<Long> assessmentCategoryIds, Long assessmentTypeId, String searchName);
}
