/*
 * Records approval-step entries for exam concession service requests and reads back the data used
 * to show and act on them. createConcessionDurationDetail builds a new duration-detail entity from
 * the web object and creates it. It then uses the generated id to link each submitted dependent
 * field to that entry and to the service request, writing ConcessionDependentServiceRequestDetail
 * rows in one updateAll call. The read methods run in read-only transactions and mostly pass
 * straight to a DAO. findRequestActionGrid collapses the DAO rows to one per duration detail while
 * attaching a shared map of concession ids per detail, and findAllDependentFieldByConessionId
 * fills in stored values for level-two fields.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSExamConcession;
import in.oblaro.academia.common.wsentity.WSExamConcessionDependentField;
import in.oblaro.academia.common.wsentity.WSExamConcessionDurationDependentField;
import in.oblaro.academia.common.wsentity.WSExamConcessionDurationDetail;
import in.oblaro.academia.server.dao.ConcessionDependentServiceRequestDetailDAO;
import in.oblaro.academia.server.dao.ExamConcessionDAO;
import in.oblaro.academia.server.dao.ExamConcessionDependentFieldDAO;
import in.oblaro.academia.server.dao.ExamConcessionDurationDetailDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ConcessionDependentServiceRequestDetail;
import in.oblaro.academia.server.entity.ExamConcessionDependentField;
import in.oblaro.academia.server.entity.ExamConcessionDurationDetail;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSRequestStatusDetail;
import in.oblaro.academia.server.service.ExamConcessionDurationDetailService;
import in.oblaro.academia.server.servicerequest.dao.ExamConcessionFormDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service("examConcessionDurationDetailService")
public class ExamConcessionDurationDetailServiceImpl extends GenericServiceImpl<ExamConcessionDurationDetail> implements ExamConcessionDurationDetailService {
	
	/**
	 * Primary DAO of this service, returned by getBaseDAO and used to create duration details and
	 * to load the request action grid and concession ids.
	 */
	@Autowired
	@Qualifier("examConcessionDurationDetailDAO")
	private ExamConcessionDurationDetailDAO examConcessionDurationDetailDAO;
	
	/**
	 * Writes the link rows that join a dependent field, a duration detail and a service request,
	 * and reads back their stored values for level-two fields.
	 */
	@Autowired
	private ConcessionDependentServiceRequestDetailDAO concessionDependentServiceRequestDetailDAO;
	
	@Autowired
	private ServiceRequestDAO serviceRequestDAO;
	
	@Autowired
	private ServiceRequestSettingDAO serviceRequestSettingDAO;
	
	@Autowired
	private ExamConcessionDependentFieldDAO examConcessionDependentFieldDAO;
	
	@Autowired
	private ExamConcessionFormDetailDAO examConcessionFormDetailDAO;
	
	@Autowired
	private ExamConcessionDAO examConcessionDAO;
	
	@Override
	public GenericDAO<ExamConcessionDurationDetail, Long> getBaseDAO() {
		return this.examConcessionDurationDetailDAO;
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String createConcessionDurationDetail(WSExamConcessionDurationDetail wsExamConcessionDurationDetail) {
		// Failures are reported by the returned string rather than by a thrown exception: the
		// catch marks the transaction rollback-only and changes the result to FAILURE, so callers
		// must check the string.
		String msg = "SUCCESS";
		try {
			Long id = null;
			ExamConcessionDurationDetail examConcessionDurationDetail = new ExamConcessionDurationDetail();
			examConcessionDurationDetail.setStartDate(wsExamConcessionDurationDetail.getStartDate());
			examConcessionDurationDetail.setEndDate(wsExamConcessionDurationDetail.getEndDate());
			examConcessionDurationDetail.setPlannedActionDate(wsExamConcessionDurationDetail.getPlannedActionDate());
			examConcessionDurationDetail.setActualActionDate(wsExamConcessionDurationDetail.getActualActionDate());
			examConcessionDurationDetail.setRequestActionStatus(wsExamConcessionDurationDetail.getRequestActionStatus());
			examConcessionDurationDetail.setRemark(wsExamConcessionDurationDetail.getRemarks());
			// Only one of the two level flags is copied: when level one is set the entity gets
			// that flag, otherwise it gets whatever value the request holds for level two.
			if (wsExamConcessionDurationDetail.getIsLevelOne()) {
				examConcessionDurationDetail.setLevelOne(wsExamConcessionDurationDetail.getIsLevelOne());
			} else {
				examConcessionDurationDetail.setLevelTwo(wsExamConcessionDurationDetail.getIsLevelTwo());
			}
			// The approver is set as a User carrying only the id; with no approver id the
			// reference is null.
			User u = new User();
			if (wsExamConcessionDurationDetail.getApproverId() != null) {
				u.setId(wsExamConcessionDurationDetail.getApproverId());
				examConcessionDurationDetail.setApproverId(u);
			} else {
				examConcessionDurationDetail.setApproverId(null);
			}
			if (examConcessionDurationDetail != null) {
				// The generated id is kept because every link row built below points at this new
				// duration detail through it.
				id = this.examConcessionDurationDetailDAO.create(examConcessionDurationDetail);
			}
			// With a null or empty field list no link rows are written and only the duration
			// detail is created.
			if (wsExamConcessionDurationDetail.getWsExamConcessionDurationDependentField() != null && !wsExamConcessionDurationDetail.getWsExamConcessionDurationDependentField().isEmpty()) {
				List<WSExamConcessionDurationDependentField> wsExamConcessionDurationDependentFieldList = wsExamConcessionDurationDetail.getWsExamConcessionDurationDependentField();
				List<ConcessionDependentServiceRequestDetail> concessionDependentServiceRequestDetailList = new ArrayList<ConcessionDependentServiceRequestDetail>();
				for (WSExamConcessionDurationDependentField wsExamConcessionDependentField : wsExamConcessionDurationDependentFieldList) {
					ExamConcessionDependentField examConcessionDependentField = new ExamConcessionDependentField();
					ConcessionDependentServiceRequestDetail concessionDependentServiceRequestDetail = new ConcessionDependentServiceRequestDetail();
					ServiceRequest serviceRequest = new ServiceRequest();
					// Each link row gets its own id-only objects for the dependent field, the
					// duration detail and the service request; the service request id comes from
					// the outer request and is the same for every row.
					ExamConcessionDurationDetail examConcessionDurationDetails = new ExamConcessionDurationDetail();

					examConcessionDependentField.setId(wsExamConcessionDependentField.getDependentFieldId());
					examConcessionDependentField.setDependentFieldName(wsExamConcessionDependentField.getDependentFieldName());
					concessionDependentServiceRequestDetail.setExamConcessionDependentField(examConcessionDependentField);
					examConcessionDurationDetails.setId(id);
					concessionDependentServiceRequestDetail.setExamConcessionDurationDetail(examConcessionDurationDetails);
					serviceRequest.setId(wsExamConcessionDurationDetail.getServiceRequestId());
					concessionDependentServiceRequestDetail.setServiceRequest(serviceRequest);
					// The field name is stored on the link row as well as on the dependent-field
					// object.
					concessionDependentServiceRequestDetail.setFieldName(wsExamConcessionDependentField.getDependentFieldName());
					concessionDependentServiceRequestDetailList.add(concessionDependentServiceRequestDetail);
				}
				// All link rows are saved in one call after the loop; an exception here is caught
				// below and rolls back the duration detail created above as well.
				this.concessionDependentServiceRequestDetailDAO.updateAll(concessionDependentServiceRequestDetailList);
			}
		} catch (Exception e) {
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			msg = "FAILURE";
		}
		return msg;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ServiceRequest findByRequestId(Long id) {
		return serviceRequestDAO.findById(id);
	}

	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findApprover(String code, Long academyLocationId) {
		return serviceRequestSettingDAO.findApprover(code, academyLocationId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSRequestStatusDetail> findRequestActionGrid(Long serviceRequestId) {
		// Rows can repeat a duration detail id; the steps below keep one row per id without losing
		// any of that id's concession ids.
		List<WSRequestStatusDetail> findRequestActionGrid = examConcessionDurationDetailDAO.findRequestActionGrid(serviceRequestId);

		    // Step 1: Group concession ids by duration detail id
		    Map<Long, Set<Long>> concessionMap = findRequestActionGrid.stream()
		        .filter(model -> model.getExamConcessionDurationDetailId() != null)
		        .collect(Collectors.toMap(
		            WSRequestStatusDetail::getExamConcessionDurationDetailId,
		            model -> new HashSet<>(Collections.singletonList(model.getExamConcessionId())),
		            (existing, replacement) -> {
		                // Example: rows with (detail id, concession id) of (7, 1), (7, 2) and (8,
		                // 3) give the map {7=[1, 2], 8=[3]}; rows with a null detail id are left
		                // out of the map.
		                existing.addAll(replacement);
		                return existing;
		            }
		        ));

		    // Step 2: Set the map in each model object
		    findRequestActionGrid.forEach(model -> model.setConcessionMap(concessionMap));

	    // Step 3: Keep only the first row per duration detail id
	    Set<Long> seenIds = new HashSet<>();
	    // Every row holds the whole map, not only its own entry. Set.add returns false for an id
	    // already seen, so only the first row per id survives, in DAO order; with the rows above
	    // the result is the first row for 7 and the row for 8. A HashSet accepts null, so the
	    // first row with a null detail id is kept and later ones are dropped.
	    List<WSRequestStatusDetail> deduplicatedList = findRequestActionGrid.stream()
	        .filter(model -> seenIds.add(model.getExamConcessionDurationDetailId()))
	        .collect(Collectors.toList());

	    return deduplicatedList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSExamConcessionDependentField> findAllDependentFieldByConessionId(Long examConcessionId, Boolean isLevelTwo, Long serviceRequestId) {
		// Fields are always loaded for the concession; only when isLevelTwo is TRUE is each one
		// then given a stored value, and a null flag counts as not level two here.
		List<WSExamConcessionDependentField> findAllDepnedentFieldByConcessionId = examConcessionDependentFieldDAO.findAllDepnedentFieldByConcessionId(examConcessionId, isLevelTwo);
		if (Boolean.TRUE.equals(isLevelTwo)) {
			for (WSExamConcessionDependentField data : findAllDepnedentFieldByConcessionId) {
				// One lookup per field against the given service request; when several values come
				// back only the first is used, and with none the field's value is left as loaded.
				List<NameValueModel> details = concessionDependentServiceRequestDetailDAO.findDetails(data.getId(), serviceRequestId);
				if (!details.isEmpty()) {
					data.setValue(details.get(0).getValue());
				}
			}

		}
		return findAllDepnedentFieldByConcessionId;
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findConsessionIds(Long serviceRequestId) {
		return examConcessionDurationDetailDAO.findConsessionIds(serviceRequestId);
	}

	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSExamConcession> findAllMappedConcession(Long studentId, Long academyLocationId) {
		// Result comes straight from the DAO for the given student and academy location.
		return examConcessionDAO.findAllMappedConcession(studentId, academyLocationId);
	}
	
}
