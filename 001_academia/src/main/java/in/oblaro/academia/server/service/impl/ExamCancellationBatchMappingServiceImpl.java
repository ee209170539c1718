/*
 * Read-only services over the mappings between exam cancellations and batches. Each method joins
 * or opens a read-only transaction and returns whatever ExamCancellationBatchMappingDAO returns,
 * with arguments passed unchanged, including the batch and location id lists used to filter the
 * grid. The same DAO is exposed through getBaseDAO so the create, update and delete operations
 * inherited from GenericServiceImpl act on this entity.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamCancellationBatchMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExamCancellationBatchMapping;
import in.oblaro.academia.server.model.ExamCancellationModel;
import in.oblaro.academia.server.service.ExamCancellationBatchMappingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "examCancellationBatchMappingService")
public class ExamCancellationBatchMappingServiceImpl extends GenericServiceImpl<ExamCancellationBatchMapping> implements ExamCancellationBatchMappingService {

	@Autowired
	private ExamCancellationBatchMappingDAO examCancellationBatchMappingDAO;

	@Override
	public GenericDAO<ExamCancellationBatchMapping, Long> getBaseDAO() {
		return examCancellationBatchMappingDAO;
	}

	/**
	 * The grid rows are ExamCancellationModel projections, not entities, filtered by name,
	 * cancellation id, batch ids and academy locations and paged by the criteria.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ExamCancellationModel> gridData(String examCancellationName, Long examCancellationId,
			List<Long> batchIds, List<Long> academyLocationList, DataListCriteria dataListCriteria) {
		return examCancellationBatchMappingDAO.gridData(examCancellationName, examCancellationId, batchIds, academyLocationList, dataListCriteria);
	}

	/**
	 * Boxed Boolean and Long results come straight from the DAO, so callers must handle whatever
	 * it returns for an unknown id, including null.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean findExamBatchMappingById(Long id) {
		return examCancellationBatchMappingDAO.findExamBatchMappingById(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findMaximumCourseByBatchId(Long batchId) {
		return examCancellationBatchMappingDAO.findMaximumCourseByBatchId(batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean findAutoApproveStatusByBatchId(Long batchId) {
		return examCancellationBatchMappingDAO.findAutoApproveStatusByBatchId(batchId);
	}

}
