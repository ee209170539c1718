/*
 * Manages exam cancellation definitions, and its inherited generic CRUD runs on
 * examCancellationDAO through getBaseDAO. The grid method loads a page of cancellations and
 * collects their ids. It fetches every batch mapping for those ids in one query and groups the
 * batch ids per cancellation. It then counts approved and received requests across each
 * cancellation's batches. The remaining methods pass straight through to the DAO in read-only
 * transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ExamCancellationRequestStatusEnum;
import in.oblaro.academia.common.enumeration.ExamCancellationStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamCancellationBatchMappingDAO;
import in.oblaro.academia.server.dao.ExamCancellationDAO;
import in.oblaro.academia.server.dao.ExamCancellationRequestDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExamCancellation;
import in.oblaro.academia.server.model.ExamCancellationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamCancellationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examCancellationService")
public class ExamCancellationServiceImpl extends GenericServiceImpl<ExamCancellation> implements ExamCancellationService {

	@Autowired
	private ExamCancellationDAO examCancellationDAO;
	@Autowired
	private ExamCancellationBatchMappingDAO examCancellationBatchMappingDAO;
	@Autowired
	private ExamCancellationRequestDAO examCancellationRequestDAO;


	/**
	 * Supplies the DAO that the operations inherited from GenericServiceImpl run against.
	 */
	@Override
	public GenericDAO<ExamCancellation, Long> getBaseDAO() {
		return examCancellationDAO;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<ExamCancellationModel> gridData(DataListCriteria dataListCriteria,
			String examCancellationName ,ExamCancellationStatusEnum status){
		Set<Long> examCancellationIds = new HashSet<>();
		List<ExamCancellationModel> gridData = examCancellationDAO.gridData(dataListCriteria, examCancellationName,status);
		// Ids are gathered first so the batch mappings for the whole page are fetched in a single
		// DAO call rather than once per row.
		gridData.stream().forEach(m -> examCancellationIds.add(m.getId()));
		// Mapping rows carry the cancellation id in getId and a batch id in getSecondId; rows
		// (5,11), (5,12), (7,11) group into {5: [11, 12], 7: [11]}.
		Map<Long, List<Long>> examCancellationBatchMap = new HashMap<>();		examCancellationBatchMappingDAO.findBatchesByCancellationId(examCancellationIds).stream().forEach(m -> {
			if(examCancellationBatchMap.containsKey(m.getId())) {
				examCancellationBatchMap.get(m.getId()).add(m.getSecondId());
			}else {
				List<Long> batchIds = new ArrayList<>();
				batchIds.add(m.getSecondId());
				examCancellationBatchMap.put(m.getId(), batchIds);
			}
		});
		gridData.stream().forEach(model -> {
			List<Long> batchIds = examCancellationBatchMap.get(model.getId());
			// Cancellations with no mapped batches skip both counts, so this method leaves
			// requestApproved and requestReceived as the DAO returned them.
			if(batchIds != null && !batchIds.isEmpty()) {
				// Counts are the sizes of the student-id lists the DAO returns for these batches:
				// APPROVED limits them to approved requests, while null counts requests of every
				// status. A batch mapped to two cancellations is counted for each of them.
				model.setRequestApproved((long) examCancellationRequestDAO.findAllStudentCountIds(batchIds, ExamCancellationRequestStatusEnum.APPROVED).size());
				model.setRequestReceived((long) examCancellationRequestDAO.findAllStudentCountIds(batchIds, null).size());
			}
		});
		 return gridData;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public Boolean findByExamCancellationName(String examCancellationName,Long id) {
		return examCancellationDAO.findByExamCancellationName(examCancellationName,id);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<NameValueModel> findAllExamCancellationNameList(String examCancellationName) {
		return examCancellationDAO.findAllExamCancellationNameList(examCancellationName);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<NameValueModel> findExamCancellationNameList(String examCancellationName ,Long examCancellationId,Long academyLocationId ,Long academicTerm
			,Long programId ,Long batchId,Long admissionId){
		// Passes null as the final flag, whereas the request service's grid passes true to the
		// same DAO method.
		return examCancellationDAO.findExamCancellationNameList(examCancellationName,examCancellationId,academyLocationId,academicTerm,programId,batchId,admissionId,null);
	}
}
