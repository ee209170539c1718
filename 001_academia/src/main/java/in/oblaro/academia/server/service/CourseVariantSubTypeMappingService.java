/*
 * Declares lookups of CourseVariantSubTypeMapping records on top of the shared GenericService
 * contract. One lookup applies variant, location, course, period, program, batch, term and active
 * filters. The others serve a status update, returning either the mappings or just their ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CourseVariantSubTypeMapping;
import in.oblaro.academia.server.entity.ManageAssessmentStatus;

import java.util.Collection;
import java.util.List;

public interface CourseVariantSubTypeMappingService extends GenericService<CourseVariantSubTypeMapping> {

	List<CourseVariantSubTypeMapping> findEvalSubTypeById(Long variantId, Long locationId, Long courseId, Long acadePeriodId, Long programId, Long batchId,
														  Long academicTermId, Boolean active, List<Long> allSubAssTypeIds);

	List<CourseVariantSubTypeMapping> findAllSubTypeForUpdateStatus(Long variantId, Long locationId, List<Long> courseIds,
																	Long acadePeriodId, Long programId, Long batchId,
																	Collection<Long> assessmentCategoryIds, Long invalidSubTypeAssId,
																	Long academicTermId, String searchName);

	/**
	 * Returns ids only, selected by a ManageAssessmentStatus value and a list of variant ids.
	 */
	List<Long> findAllSubTypeIdsForUpdateStatus(ManageAssessmentStatus status, List<Long> variantIds,
												List<Long> invalidSubTypeAssId, Long acadPeriodId, String searchName);
}
