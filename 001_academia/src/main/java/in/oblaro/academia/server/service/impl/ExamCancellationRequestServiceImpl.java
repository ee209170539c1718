/*
 * Handles exam cancellation requests inside Spring transactions, read-only for lookups and
 * writable for create and bulk update. Most methods pass straight through to
 * ExamCancellationRequestDAO. The grid query is the one place that combines DAOs. It first
 * resolves the batches mapped to one exam cancellation, then filters request rows by those
 * batches. Finally it decorates each row with an encrypted document id and a cancellation name
 * taken from ExamCancellationDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ExamCancellationRequestStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamCancellationBatchMappingDAO;
import in.oblaro.academia.server.dao.ExamCancellationDAO;
import in.oblaro.academia.server.dao.ExamCancellationRequestDAO;
import in.oblaro.academia.server.entity.ExamCancellationRequest;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSExamCancellationRequestModel;
import in.oblaro.academia.server.service.ExamCancellationRequestService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examCancellationRequestService")
public class ExamCancellationRequestServiceImpl extends GenericServiceImpl<ExamCancellationRequest> implements ExamCancellationRequestService {

	@Autowired
	private ExamCancellationRequestDAO examCancellationRequestDAO;

	@Autowired
	private ExamCancellationBatchMappingDAO examCancellationBatchMappingDAO;

	@Autowired
	private ExamCancellationDAO examCancellationDAO;

	/**
	 * Package-private no-argument constructor; the DAO fields are filled by field injection after
	 * construction, so none of them can be used here.
	 */
	ExamCancellationRequestServiceImpl() {
	}

	/**
	 * Joins a caller's open transaction or starts a writable one; returns whatever id the DAO
	 * assigns to the new request.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Long create(ExamCancellationRequest entity) throws ValidationException {
		return examCancellationRequestDAO.create(entity);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public Boolean findRequestedExamCancellationById(Long admissionId, Long courseId, Long batchId, Long periodId) {
		return examCancellationRequestDAO.findRequestedExamCancellationById(admissionId, courseId, batchId, periodId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public Long findTotalCountCoursesApplyForRequestByStudentId(Long batchId, Long admissionId) {
		return examCancellationRequestDAO.findTotalCountCoursesApplyForRequestByStudentId(batchId, admissionId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public Boolean findIsMarkEntryIsDoneForRequestByStudentId(Long admissionId, Long courseVariantId) {
		// The Long count is unboxed for the comparison, so a null count would throw
		// NullPointerException; zero gives false and any other value gives true.
		Long count = examCancellationRequestDAO.findIsMarkEntryIsDoneForRequestByStudentId(admissionId, courseVariantId);
		if (count == 0) {
			return false;
		} else {
			return true;
		}
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSExamCancellationRequestModel> gridData(DataListCriteria dataListCriteria, Long academyLocationId,
			Long academicTermId, Long programId, Long batchId, Long admissionId,
			ExamCancellationRequestStatusEnum approvalStatus, String fromDate, String tillDate,Long examCancellationId){
		// The single id is wrapped in a set because the mapping DAO takes a collection; a null
		// examCancellationId is still added, as one null element.
		Set<Long> examCancellationIds = new HashSet<>(0);
		examCancellationIds.add(examCancellationId);
		List<Long> batchIds=new ArrayList<>();
		List<NameValueModel> batchMappingList=examCancellationBatchMappingDAO.findBatchesByCancellationId(examCancellationIds);
		// Only the second id of each mapping row is kept as a batch id; with no mappings an empty
		// batch list is passed to the grid query.
		for(NameValueModel NameValueModde:batchMappingList) {
			batchIds.add(NameValueModde.getSecondId());
		}
		List<WSExamCancellationRequestModel> gridData = examCancellationRequestDAO.gridData(dataListCriteria, academyLocationId, academicTermId, programId,
				batchId, admissionId, approvalStatus, fromDate, tillDate,batchIds);
		// Each returned row triggers one further name lookup, so a page of n rows makes n extra
		// DAO calls.
		for (WSExamCancellationRequestModel data : gridData) {
			data.setEncryptedDocId(DAOUtil.encryptData(data.getDocumentId()));
			// Only the row's batch and admission ids and a true flag are passed. When several
			// names come back the first in returned order is shown; with none,
			// examCancellationName stays unset.
			List<NameValueModel> cancellationNameList =examCancellationDAO.findExamCancellationNameList(null, null, null, null, null, data.getBatchId(), data.getAdmissionId(), true);
			if(cancellationNameList!=null && !cancellationNameList.isEmpty()) {
				data.setExamCancellationName(cancellationNameList.get(0).getValue());
			}
		}
		return gridData;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<ExamCancellationRequest> findAllByIds(List<Long> ids) {
		return examCancellationRequestDAO.findAllByIds(ids);
	}

	/**
	 * Writable transaction that hands the whole list to the DAO's updateAll in one call.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public void updateAllEntity(List<ExamCancellationRequest> entities) {
		examCancellationRequestDAO.updateAll(entities);
	}

}
