/*
 * Declares data access for ExamCancellationBatchMapping records keyed by Long, with a grid query
 * returning ExamCancellationModel rows and lookups keyed by batch or mapping id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExamCancellationBatchMapping;
import in.oblaro.academia.server.model.ExamCancellationModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Set;

public interface ExamCancellationBatchMappingDAO extends GenericDAO<ExamCancellationBatchMapping, Long> {
	/**
	 * The batch and college id lists chosen on screen are passed alongside the free-text search
	 * and DataListCriteria.
	 */
	List<ExamCancellationModel> gridData(String search, Long academyId, List<Long> onScreenSelectedBatches,
			List<Long> onScreenSelectedColleges, DataListCriteria criteria);

	Boolean findExamBatchMappingById(Long id);

	Long findMaximumCourseByBatchId(Long id);

	Boolean findAutoApproveStatusByBatchId(Long id);

	/**
	 * Takes a Set of cancellation ids and returns NameValueModel pairs.
	 */
	List<NameValueModel> findBatchesByCancellationId(Set<Long> ids);

	Boolean findExamBatchMappingByBatchId(Long batchId);
}
