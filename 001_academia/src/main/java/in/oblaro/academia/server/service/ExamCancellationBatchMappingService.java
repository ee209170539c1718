/*
 * Declares the service contract for ExamCancellationBatchMapping entities. It adds a filtered grid
 * of ExamCancellationModel rows and per-batch lookups.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExamCancellationBatchMapping;
import in.oblaro.academia.server.model.ExamCancellationModel;

import java.util.List;

public interface ExamCancellationBatchMappingService extends GenericService<ExamCancellationBatchMapping>{

	List<ExamCancellationModel> gridData(String search,Long programId,List<Long> courseIds,List<Long> periodIds, DataListCriteria criteria);

	/**
	 * Returns a boxed Boolean, so a caller that unboxes it must be ready for null.
	 */
	Boolean findExamBatchMappingById(Long id);

	/**
	 * Returns a boxed Long for a single batch id.
	 */
	Long findMaximumCourseByBatchId(Long batchId);

	Boolean findAutoApproveStatusByBatchId(Long batchId);

}
